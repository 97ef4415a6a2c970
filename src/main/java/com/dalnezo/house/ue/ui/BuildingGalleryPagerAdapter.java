/*
 * Feeds the gallery's ViewPager from the activity's own state. The page count and fragments come
 * from activity.photoFragments and tab titles from activity.titles. titles therefore needs an
 * entry for every fragment, or getPageTitle throws for the missing positions.
 */
package com.dalnezo.house.ue.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class BuildingGalleryPagerAdapter extends FragmentPagerAdapter
{
    final BuildingGalleryActivity activity;
    public BuildingGalleryPagerAdapter(final BuildingGalleryActivity activity , FragmentManager fm )  //Constructor
    {
        super( fm );
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return activity.photoFragments.size();
    }

    @Override
    public CharSequence getPageTitle( int position )
    {
        return activity.titles[ position ];
    }

    @Override
    public Fragment getItem( int position )
    {
        return activity.photoFragments.get( position );
    }
}
