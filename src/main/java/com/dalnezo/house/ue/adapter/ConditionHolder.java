/*
 * Caches the name and sub text views of a ConditionListAdapter row so the row can be reused.
 */
package com.dalnezo.house.ue.adapter;

import android.widget.TextView;

class ConditionHolder {
    public TextView nameView;
    public TextView subView;

    final ConditionListAdapter adapter;

    ConditionHolder(ConditionListAdapter conditionListadapter) {
        adapter = conditionListadapter;
    }
}
