/*
 * Pages through the ImageViews in the test activity's pages list. A view is added to the container
 * when its page is instantiated and removed when the page is destroyed.
 */
package com.dalnezo.house.ue.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class TestPagerAdapter extends PagerAdapter
{
    final TestActivity activity;
    TestPagerAdapter(final TestActivity activity)  //Constructor
    {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return activity.pages.size();
    }

    @Override
    public boolean isViewFromObject( View v , Object o )
    {
        // The page key is the view itself, so an identity check is enough.
        return v ==  o;
    }

    @Override
    public Object instantiateItem( ViewGroup container , int position )
    {
        ImageView iv = activity.pages.get( position );
        // A view cannot have two parents, so this relies on destroyItem having removed it earlier.
        container.addView( iv );
        return iv;
    }

    @Override
    public void destroyItem( ViewGroup container , int position , Object object )
    {
        container.removeView( (View) object );
    }
}
