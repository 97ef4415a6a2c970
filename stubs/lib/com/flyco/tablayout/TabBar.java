// Stand-in helper for FlycoTabLayout: the row of tabs that CommonTabLayout and SegmentTabLayout share, and its tap rule.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

abstract class TabBar extends LinearLayout {
    private OnTabSelectListener listener;
    int currentTab;

    TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Marks this tab current; the listener is not told. */
    public abstract void setCurrentTab(int currentTab);

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** A tap on another tab makes it current and tells onTabSelect; a tap on the current tab tells onTabReselect. */
    OnClickListener tabClick(final int position) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            }
        };
    }
}
