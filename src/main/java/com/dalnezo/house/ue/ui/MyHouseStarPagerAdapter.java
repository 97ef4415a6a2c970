/*
 * Backs the star screen's tabbed ViewPager. It reads the page count and fragments from
 * activity.fragments and tab labels from activity.tabTitles. tabTitles needs one label per
 * fragment.
 */
package com.dalnezo.house.ue.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MyHouseStarPagerAdapter extends FragmentPagerAdapter
{
    final MyHouseStarActivity activity;
    public MyHouseStarPagerAdapter(final MyHouseStarActivity activity , FragmentManager fm )  //Constructor
    {
        super( fm );
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return activity.fragments.size();
    }

    @Override
    public CharSequence getPageTitle( int position )
    {
        return activity.tabTitles[ position ];
    }

    @Override
    public Fragment getItem( int position )
    {
        return activity.fragments.get( position );
    }
}
