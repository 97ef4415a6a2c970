// Stand-in for FlycoTabLayout's CommonTabLayout: a bottom bar of icon-and-title tabs that switches fragments in a container.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabBar {
    /**
     * These colours are fixed in this stub; CommonTabLayout takes its selected and unselected
     * title colours from its tl_textSelectColor and tl_textUnselectColor attributes.
     */
    private static final int SELECTED_COLOR = Color.rgb(0x2E, 0x7D, 0x32);
    private static final int UNSELECTED_COLOR = Color.rgb(0x61, 0x61, 0x61);

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        fragmentManager = fa.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerViewId, fragment);
            transaction.hide(fragment);
        }
        transaction.commit();
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            addView(createTab(tabEntities.get(i), i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setCurrentTab(currentTab);
    }

    private View createTab(CustomTabEntity entity, int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        tab.addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(getContext());
        title.setText(entity.getTabTitle());
        title.setTextSize(12);
        tab.addView(title);
        tab.setClickable(true);
        tab.setOnClickListener(tabClick(position));
        return tab;
    }

    /** Shows the fragment of this tab, hides the others and restyles the tabs; the listener is not told. */
    @Override
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == currentTab;
            LinearLayout tab = (LinearLayout) getChildAt(i);
            CustomTabEntity entity = tabEntities.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setSelected(selected);
        }
        if (fragmentManager != null && currentTab < fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == currentTab) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commit();
        }
    }
}
