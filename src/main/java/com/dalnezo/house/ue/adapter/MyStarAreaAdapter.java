/*
 * Adapter for a list of HouseEstateBean rows. onCreateViewHolder inflates the row layout through
 * inflateViewHolder, and onBindViewHolder forwards to bindHolder, which reads the item at the
 * given position. The ViewHolder holds no view references beyond the root item view.
 */
package com.dalnezo.house.ue.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnezo.house.entities.HouseEstateBean;

import java.util.List;

public class MyStarAreaAdapter extends RecyclerView.Adapter<MyStarAreaAdapter.ViewHolder> {

    private List<HouseEstateBean> items;

    public ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2130968717, parent, false);
        return new ViewHolder(v);
    }

    public void bindHolder(ViewHolder holder, int i) {
        HouseEstateBean itemBean = items.get(i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView requests no rows and bindHolder is never
        // reached with it.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindHolder(viewHolder, i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
