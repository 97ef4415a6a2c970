/*
 * Renders HouseGuideTypeBean categories as selectable tabs. Checked entries get blue text and a
 * visible indicator; the rest get gray text and have the indicator removed from layout. The
 * checked flags live in the beans, so the caller sets them and notifies the adapter. The adapter
 * itself only reports taps, with the bound position, to its OnViewPositionClickListener.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.HouseGuideTypeBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;

import java.util.List;

public class HouseGuideTypeAdapter extends RecyclerView.Adapter<HouseGuideTypeAdapter.ViewHolder> implements View.OnClickListener {

    private OnViewPositionClickListener clickListener = null;
    private List<HouseGuideTypeBean> items;
    private final Context context;

    public HouseGuideTypeAdapter(List<HouseGuideTypeBean> items, Context context, OnViewPositionClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public HouseGuideTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_house_guide_type_item, parent, false);
        view.setOnClickListener(this);
        return new HouseGuideTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HouseGuideTypeAdapter.ViewHolder holder, final int position) {
        HouseGuideTypeBean item = items.get(position);
        holder.name.setText(item.getName());

        // Both branches set the colour and the visibility, so a recycled view never carries the
        // previous tab's highlight.
        if (item.isChecked()) {
            holder.name.setTextColor(context.getResources().getColor(R.color.blue));
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.gray));
            // GONE rather than INVISIBLE, so an unchecked tab takes no space for the indicator.
            holder.indicator.setVisibility(View.GONE);
        }

        // Position tag for onClick, rewritten on every bind.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // The Integer cast relies on the tag set in onBindViewHolder.
        clickListener.onItemClick(v, (Integer) v.getTag());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        View indicator;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name_text);
            indicator = view.findViewById(R.id.indicator_view);
        }
    }
}
