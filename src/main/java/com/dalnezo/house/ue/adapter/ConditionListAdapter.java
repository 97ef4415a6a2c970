/*
 * Shows Condition names in a list, colouring checked entries red and the rest gray. A style value
 * fixed at construction decides whether names are centred. Holders cached in view tags avoid
 * repeating view lookups.
 */
package com.dalnezo.house.ue.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.Condition;

import java.util.List;

public class ConditionListAdapter extends BaseAdapter {

    private List<Condition> conditions;
    /**
     * Only the value 2 changes the layout, by centring the name. Any other value leaves the
     * layout's own gravity.
     */
    int style;

    private Activity activity;

    public ConditionListAdapter(Activity activity, List<Condition> conditions,int style) {
        this.activity = activity;
        this.conditions = conditions;
        this.style = style;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConditionHolder holder;
        if (convertView == null) {
            // The holder is created only for a new view. A recycled view supplies the holder
            // stored in its tag.
            holder = new ConditionHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_condition_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.subView = (TextView) convertView.findViewById(R.id.sub);
            convertView.setTag(holder);
        } else {
            holder = (ConditionHolder) convertView.getTag();
        }
        // Gravity is set here but never reset. This works because style cannot change after
        // construction, so every row of one adapter is laid out the same way.
        if(style==2){
            holder.nameView.setGravity(Gravity.CENTER);
        }
        holder.nameView.setText(conditions.get(position).getName());
        // Both branches set a colour, so a recycled row that was checked does not stay red once it
        // is bound to an unchecked condition.
        if(conditions.get(position).isChecked()){
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.red_norm));
        }else{
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.text_gray_norm));
        }
        return convertView;
    }
}
