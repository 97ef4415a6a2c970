/*
 * A LinearLayoutManager, vertical by default, that reports it cannot scroll vertically, so a
 * RecyclerView using it does not scroll its items vertically itself.
 */
package com.dalnezo.house.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class LinearLayoutManagerScrollview extends LinearLayoutManager {
    public LinearLayoutManagerScrollview(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
