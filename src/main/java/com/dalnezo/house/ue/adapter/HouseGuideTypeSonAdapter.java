/*
 * Shows the SonBean sub-entries of a guide type. It inflates the same row layout as
 * HouseGuideTypeAdapter but never touches the indicator view. Checked entries get theme-coloured
 * text and the rest get gray, all at a fixed 12sp size. The checked flags live in the beans and
 * are changed by the caller. setItems replaces the list and redraws every row, and taps report the
 * bound position through the OnViewPositionClickListener.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.HouseGuideTypeBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;

import java.util.List;

public class HouseGuideTypeSonAdapter extends RecyclerView.Adapter<HouseGuideTypeSonAdapter.ViewHolder> implements View.OnClickListener {

    private OnViewPositionClickListener clickListener = null;
    private List<HouseGuideTypeBean.SonBean> items;
    private final Context context;

    public HouseGuideTypeSonAdapter(List<HouseGuideTypeBean.SonBean> items, Context context, OnViewPositionClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public HouseGuideTypeSonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_house_guide_type_item, parent, false);
        view.setOnClickListener(this);
        return new HouseGuideTypeSonAdapter.ViewHolder(view);
    }

    /**
     * Keeps the caller's list reference rather than a copy, and redraws all rows because no
     * per-item change is tracked.
     */
    public void setItems(List<HouseGuideTypeBean.SonBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final HouseGuideTypeSonAdapter.ViewHolder holder, final int position) {
        HouseGuideTypeBean.SonBean item = items.get(position);
        // Both branches set the colour, so a recycled row never keeps the previous entry's
        // highlight.
        if (item.isChecked()) {
            holder.name.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.gray));
        }


        holder.name.setText(item.getName());
        // The layout is shared with HouseGuideTypeAdapter, so the size is forced here in scaled
        // pixels; these sub-entries render at 12sp whatever the layout declares.
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Position tag that onClick reads back.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // The Integer cast depends on the tag written during binding.
        clickListener.onItemClick(v, (Integer) v.getTag());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name_text);
        }
    }
}
