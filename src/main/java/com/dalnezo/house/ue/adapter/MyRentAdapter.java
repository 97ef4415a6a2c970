/*
 * A deprecated adapter that inflates one item_my_rent row for each entry in the public entrusts
 * list. Its holder keeps no view references, and binding fetches the entry for the position and
 * sets nothing on the row.
 */
package com.dalnezo.house.ue.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.MyEntrustBean;

import java.util.List;

@Deprecated
public class MyRentAdapter extends RecyclerView.Adapter<MyRentAdapter.ViewHolder> {
    public List<MyEntrustBean> entrusts;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_rent, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyEntrustBean bean = entrusts.get(position);
    }

    @Override
    public int getItemCount() {
        // entrusts must be assigned before the RecyclerView asks for the count, since size() is
        // called on it directly.
        return entrusts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }
}
