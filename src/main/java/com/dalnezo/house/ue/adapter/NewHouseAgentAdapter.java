/*
 * Adapter for AgentBean rows whose binding only records the row position in the item view's tag.
 * The adapter itself is attached as the click listener of each inflated row. onClick forwards the
 * clicked view together with that tag to the stored OnViewPositionClickListener. A null list is
 * reported as zero rows.
 */
package com.dalnezo.house.ue.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnezo.house.entities.AgentBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;

import java.util.List;

public class NewHouseAgentAdapter extends RecyclerView.Adapter<NewHouseAgentAdapter.ViewHolder> implements View.OnClickListener {

    private List<AgentBean> items;
    private OnViewPositionClickListener listener;

    public ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2130968721, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    public void bindHolder(ViewHolder holder, int i) {
        final AgentBean agent = items.get(i);
        // This tag is the only per-item state written during binding, and onClick reads it back as
        // the position.
        holder.itemView.setTag(i);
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

    @Override
    public void onClick(View v) {
        listener.onItemClick(v,(Integer) v.getTag());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
