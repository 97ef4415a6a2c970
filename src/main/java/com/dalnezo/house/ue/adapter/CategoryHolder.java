/*
 * Caches the icon and title views of one category row, together with the CategoryAdapter that
 * created it.
 */
package com.dalnezo.house.ue.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CategoryHolder {
    ImageView iconView;
    TextView titleView;

    final CategoryAdapter adapter;

    public CategoryHolder(CategoryAdapter categoryAdapter) {
        this.adapter=categoryAdapter;
    }
}
