/*
 * Feeds a list of CustomerEvluateBean entries to a RecyclerView, with one inflated rating row per
 * entry. Each bind sets the row's RatingBar to one star, so the list size decides how many rows
 * appear, and a null list yields none.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.CustomerEvluateBean;
import com.hedgehog.ratingbar.RatingBar;

import java.util.List;

public class CustomerEvluateAdapter extends RecyclerView.Adapter<CustomerEvluateAdapter.ViewHolder> {

    private List<CustomerEvluateBean> items;
    private final Context context;

    public CustomerEvluateAdapter(List<CustomerEvluateBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public CustomerEvluateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_customer_evluate_item, parent, false);
        return new CustomerEvluateAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomerEvluateAdapter.ViewHolder holder, final int position) {
        CustomerEvluateBean item = items.get(position);
        // The star count passed here is a constant, so every row shows the same single star.
        holder.ratingBar.setStar(1);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RatingBar ratingBar;

        public ViewHolder(View view) {
            super(view);
            // The cast is to the third-party RatingBar type, which provides setStar.
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        }
    }

}
