/*
 * Caches every view of a second-hand listing row (cover, badges, text fields, label container and
 * LabelsView), so SecondItemAdapter looks them up only once per inflated row.
 */
package com.dalnezo.house.ue.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

public class SecondItemHolder {
    ImageView coverView;
    TextView timeLimitView;
    TextView infoView;
    TextView titleView;
    TextView priceView;
    TextView unitPriceView;
    LinearLayout labelsContainer;
    ImageView videoIcon;

    LabelsView labelsView;

    final SecondItemAdapter adapter;

    public SecondItemHolder(SecondItemAdapter secondItemAdapter) {
        adapter = secondItemAdapter;
    }
}
