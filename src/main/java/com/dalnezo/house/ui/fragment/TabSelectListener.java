package com.dalnezo.house.ui.fragment;

import com.flyco.tablayout.a.b;

class TabSelectListener implements b {
    final MapFragment mapFragment;

    public TabSelectListener(MapFragment mapFragment) {

        this.mapFragment = mapFragment;
    }

    /**
     * Starts a new nearby search for the category at this tab position.
     */
    @Override
    public void a(int position) {
        mapFragment.searchPoisByCategory(position);

    }

    @Override
    public void b(int position) {

    }
}
