/*
 * Pages through the ImageViews held in the activity's pageViews list. Each view is added to the
 * ViewPager's container when its page is instantiated and removed again when the page is
 * destroyed.
 */
package com.dalnezo.house.ue.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class IntroducePagerAdapter extends PagerAdapter
{
    final IntroducePageActivity activity;
    IntroducePagerAdapter(final IntroducePageActivity activity)  //Constructor
    {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject( View v , Object o )
    {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return v ==  o;
    }

    @Override
    public Object instantiateItem( ViewGroup container , int position )
    {
        ImageView iv = activity.pageViews.get( position );
        // A view that still has a parent cannot be added again, so this relies on destroyItem
        // having removed it first.
        container.addView( iv );
        return iv;
    }

    @Override
    public void destroyItem( ViewGroup container , int position , Object object )
    {
        container.removeView( (View) object );
    }
}
