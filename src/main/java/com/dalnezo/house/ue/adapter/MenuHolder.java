package com.dalnezo.house.ue.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a menu row's icon and title views for reuse.
 */
class MenuHolder {
    ImageView iconView;
    TextView titleView;
}
