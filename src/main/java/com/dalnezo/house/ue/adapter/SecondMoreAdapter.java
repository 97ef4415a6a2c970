/*
 * RecyclerView adapter for a condition list in which checked conditions are drawn red and the
 * others gray. onCreateViewHolder and onBindViewHolder delegate to the public createHolder and
 * bindHolder methods.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.Condition;

import java.util.List;

/**
 * 条件 列表，选中的条件高亮显示
 */
public class SecondMoreAdapter extends RecyclerView.Adapter {
    /**
     * No initial value is set and there is no constructor to set one, so this must be assigned
     * before the RecyclerView calls getItemCount.
     */
    public List<Condition> conditions;
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SecondMoreAdapter.ViewHolder) holder, position);
    }

    public SecondMoreAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // The context is captured here because bindHolder needs it for colours. RecyclerView
        // creates a holder before it binds one, so the context is set by the time bindHolder runs.
        context = parent.getContext();
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without attaching it yet.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second_more_list, parent, false);
        SecondMoreAdapter.ViewHolder holder = new SecondMoreAdapter.ViewHolder(view);
        return holder;
    }

    public void bindHolder(SecondMoreAdapter.ViewHolder holder, int position) {
        Condition condition = conditions.get(position);
        // Null entries are skipped without touching the row.
        if (condition != null) {
            holder.text.setText(condition.getName());
            if (condition.isChecked()) {
                holder.text.setTextColor(context.getResources().getColor(R.color.red_norm));
            } else {
                holder.text.setTextColor(context.getResources().getColor(R.color.text_gray_norm));
            }
        }
    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
        }
    }
}
