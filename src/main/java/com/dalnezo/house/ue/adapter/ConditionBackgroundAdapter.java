/*
 * Lists Condition names on the item_condition_list layout, with every row's container painted
 * white. Views are reused through a ConditionBackgroundHolder kept as the view tag, so view
 * lookups happen only when a row is first inflated.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.Condition;

import java.util.ArrayList;
import java.util.List;

public class ConditionBackgroundAdapter extends BaseAdapter {
    /**
     * The constructor overwrites this with its argument, so the adapter shows the caller's list
     * directly.
     */
    List<Condition> conditions = new ArrayList<>();
    private Context context;

    public ConditionBackgroundAdapter(Context context,List<Condition> values) {
        conditions = values;
        this.context = context;
    }

    @Override
    public int getCount() {
        return conditions.size();
    }

    @Override
    public Object getItem(int position) {
        return conditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids shift if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConditionBackgroundHolder holder = new ConditionBackgroundHolder(this);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_condition_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.container=(RelativeLayout) convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (ConditionBackgroundHolder) convertView.getTag();
        }

        // White is applied on every bind, for new and recycled rows alike. Each row therefore ends
        // up white, whatever colour the reused view had before.
        holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.nameView.setText(conditions.get(position).getName());

        return convertView;
    }
}
