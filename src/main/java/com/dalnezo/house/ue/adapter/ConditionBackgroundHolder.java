/*
 * Holds the name text and background container of one condition row, plus the
 * ConditionBackgroundAdapter it was created for.
 */
package com.dalnezo.house.ue.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class ConditionBackgroundHolder {
    TextView nameView;
    RelativeLayout container;

    final ConditionBackgroundAdapter adapter;

    public ConditionBackgroundHolder(ConditionBackgroundAdapter conditionBackgroundAdapter) {
        this.adapter=conditionBackgroundAdapter;
    }
}
