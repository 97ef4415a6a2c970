/*
 * Shows the user's followed listings as three swipeable tabs, labelled second-hand, new and
 * rental. initViews fills tabTitles and fragments in the same order, builds the pager adapter from
 * the activity, and then binds the tab strip to the pager.
 */
package com.dalnezo.house.ue.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dalnezo.house.R;
import com.dalnezo.house.ui.fragment.AllRentStarFragment;
import com.dalnezo.house.ui.fragment.NewHouseStarFragment;
import com.dalnezo.house.ui.fragment.SecondHouseStarFragment;
import com.dalnezo.house.view.TitleBarHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_follow_buy)
public class MyHouseStarActivity extends BaseActivity{
    /**
     * Filled in parallel: title i names fragment i, so the two must change together.
     */
    public String[] tabTitles;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    AllRentStarFragment rentFragment;
    SecondHouseStarFragment secondHandFragment;
    NewHouseStarFragment newHouseFragment;
    private MyHouseStarPagerAdapter pagerAdapter;
    @ViewInject(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this,"房源关注");
        tabTitles = new String[]{"二手房","新房","租房"};
        rentFragment = new AllRentStarFragment();
        secondHandFragment = new SecondHouseStarFragment();
        newHouseFragment =new NewHouseStarFragment();
        fragments.add(secondHandFragment);
        fragments.add(newHouseFragment);
        fragments.add(rentFragment);

        pagerAdapter = new MyHouseStarPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 with three pages keeps all three fragments alive whichever tab is shown.
        viewPager.setOffscreenPageLimit(2);
        // Bound last, after the pager already has its adapter.
        tabLayout.setViewPager(viewPager);
    }

}
