/*
 * Shows HouseEstateDetailRSBean listings as rows with a picture, a title made of layout and area,
 * and a price. The price unit depends on the type passed at construction. Row taps go to the
 * OnViewPositionClickListener, with the position stored as the row's tag during binding. The list
 * is held by reference and there is no setter, so updates must come from the caller changing that
 * list and notifying the adapter.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.HouseEstateDetailRSBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.util.UiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class EstateSourceAdapter extends RecyclerView.Adapter<EstateSourceAdapter.ViewHolder> implements View.OnClickListener {

    private OnViewPositionClickListener clickListener = null;
    private List<HouseEstateDetailRSBean> items;
    private final Context context;
    /**
     * Set at construction; the value 1 selects the sale-price unit in onBindViewHolder, and every
     * other value selects the rent unit.
     */
    int type;
    public EstateSourceAdapter(List<HouseEstateDetailRSBean> items, Context context,  OnViewPositionClickListener clickListener,int type) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        this.type=type;
    }

    @Override
    public EstateSourceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_estate_source_item, parent, false);
        view.setOnClickListener(this);
        return new EstateSourceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EstateSourceAdapter.ViewHolder holder, final int position) {
        HouseEstateDetailRSBean item = items.get(position);
        // For example 2 rooms, 1 hall, 1 toilet and area 60 give "2室1厅1卫 | 60", followed by the
        // unit_area string.
        String text = item.getRoomnums() + "室" + item.getHallnums() + "厅" + item.getToiletnums() + "卫"
                + " | " + item.getBuildarea()
                + context.getResources().getString(R.string.unit_area);

        holder.title.setText(text);
        // type 1 shows a sale price, any other type a monthly rent
        holder.price.setText(item.getIntentprice() + (type == 1 ? "万" : "元/月"));

        // The picture is sized to half width before loading. The 0.1 thumbnail shows a tenth-size
        // version first, and the placeholder covers the wait.
        UiUtils.setHalfWidthLayout(holder.picture);
        Glide.with(context)
                .load(item.getTitlepicurl())
                .thumbnail(0.1f)
                .placeholder(R.drawable.ic_house_placeholder)
                .into(holder.picture);

        // Position tag for onClick; it is refreshed on every bind because the view is recycled.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView title;
        TextView price;

        public ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.estate_source_picture_image);
            title = view.findViewById(R.id.estate_source_title_text);
            price = view.findViewById(R.id.estate_source_price_text);
        }
    }

    @Override
    public void onClick(View v) {
        // The Integer cast depends on the tag written in onBindViewHolder.
        clickListener.onItemClick(v, (Integer) v.getTag());
    }
}
