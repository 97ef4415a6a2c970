// Stand-in for FlycoTabLayout's SegmentTabLayout: a segmented bar of text tabs that tells a listener which one is picked.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SegmentTabLayout extends TabBar {
    private static final int SELECTED_BACKGROUND = Color.rgb(0x2E, 0x7D, 0x32);

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        // An empty array leaves the bar with no tabs, where FlycoTabLayout's SegmentTabLayout
        // throws an IllegalStateException for a null or empty array.
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(8, 8, 8, 8);
            tab.setClickable(true);
            tab.setOnClickListener(tabClick(i));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setCurrentTab(currentTab);
    }

    @Override
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : SELECTED_BACKGROUND);
            tab.setBackgroundColor(selected ? SELECTED_BACKGROUND : Color.WHITE);
        }
    }
}
