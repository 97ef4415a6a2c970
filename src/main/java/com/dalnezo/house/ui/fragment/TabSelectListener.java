/*
 * Starts a new nearby search on the map fragment for each category tab selected; reselecting the
 * current tab does nothing.
 */
package com.dalnezo.house.ui.fragment;

import com.flyco.tablayout.listener.OnTabSelectListener;

class TabSelectListener implements OnTabSelectListener {
    final MapFragment mapFragment;

    public TabSelectListener(MapFragment mapFragment) {

        this.mapFragment = mapFragment;
    }

    @Override
    public void onTabSelect(int position) {
        mapFragment.searchPoisByCategory(position);

    }

    @Override
    public void onTabReselect(int position) {

    }
}
