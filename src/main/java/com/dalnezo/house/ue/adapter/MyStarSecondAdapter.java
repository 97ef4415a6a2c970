/*
 * Deprecated adapter for SecondItemBean rows that also acts as the click listener for every row it
 * inflates. A click becomes a call to the stored OnViewPositionClickListener with the view and the
 * Integer read from the view's tag. bindHolder reads the item at the position, and a null list
 * yields zero rows.
 */
package com.dalnezo.house.ue.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnezo.house.entities.SecondItemBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;

import java.util.List;

@Deprecated
public class MyStarSecondAdapter extends RecyclerView.Adapter<MyStarSecondAdapter.ViewHolder> implements View.OnClickListener{

    private List<SecondItemBean> items;
    private OnViewPositionClickListener listener;

    public ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2130968726, parent, false);
        // One adapter instance listens to all rows, so the row's identity has to come from the
        // clicked view itself rather than from captured state.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed through an Integer cast, so it must hold an Integer when a click
        // arrives.
        listener.onItemClick(v,(Integer) v.getTag());
    }

    public void bindHolder(ViewHolder holder, int i) {
        SecondItemBean itemBean = items.get(i);
    }

    @Override
    public int getItemCount() {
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
