/*
 * Binds HouseEstateBean entries to estate rows. Each row shows the name, address, sale and rent
 * listing counts, average price per square metre, picture count and a cover image. The cover is
 * the first entry of the URL list, loaded through UiUtils.loadImage, with a local background when
 * the list is null or empty. Row taps reach the OnViewPositionClickListener with the position
 * stored as the row's tag.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.HouseEstateBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.util.UiUtils;

import java.util.List;

public class HouseEstateAdapter extends RecyclerView.Adapter<HouseEstateAdapter.ViewHolder> implements View.OnClickListener {

    private OnViewPositionClickListener clickListener = null;
    private List<HouseEstateBean> items;
    private final Context context;

    public HouseEstateAdapter(List<HouseEstateBean> items, Context context, OnViewPositionClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public HouseEstateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_house_estate_item, parent, false);
        view.setOnClickListener(this);
        return new HouseEstateAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HouseEstateAdapter.ViewHolder holder, final int position) {
        HouseEstateBean item = items.get(position);
        holder.name.setText(item.getName());
        holder.address.setText(item.getAddress());
        // Both counts use the same pattern with the number in the middle; for example 12 gives
        // "房源：12套".
        holder.saleCount.setText("房源：" + item.getChushou_num() + "套");
        holder.rentCount.setText("房源：" + item.getChuzu_num() + "套");
        // Average price with a per-square-metre unit; for example 25000 gives "25000元/平".
        holder.avgPrice.setText(item.getHouseavgprice() + "元/平");

        // The null check comes first so that size() is never called on a null list. Only the first
        // URL is used, even when several exist.
        if (item.getUrl() != null && item.getUrl().size() > 0) {
            UiUtils.loadImage(context, holder.picture, item.getUrl().get(0));
        } else {
            // Set explicitly so a recycled row without images does not show the previous estate's
            // cover.
            holder.picture.setImageResource(R.drawable.ic_house_original_bg);
        }

        // Uses the bean's own count field, not the size of the URL list; for example 8 gives "8图".
        holder.picCount.setText(item.getPic_num() + "图");

        UiUtils.setThirdWidthLayout(holder.container);

        // Position tag read back by onClick.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {

        // The Integer cast depends on the tag written during binding.
        clickListener.onItemClick(v, (Integer) v.getTag());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView name;
        TextView address;
        TextView saleCount;
        TextView rentCount;
        TextView avgPrice;
        TextView picCount;
        RelativeLayout container;

        public ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.house_estate_picture_image);
            name = view.findViewById(R.id.house_estate_name_text);
            address = view.findViewById(R.id.address_text);
            saleCount = view.findViewById(R.id.sale_count_text);
            rentCount = view.findViewById(R.id.rent_count_text);
            avgPrice = view.findViewById(R.id.avg_price_text);
            picCount = view.findViewById(R.id.pic_count_text);
            container = view.findViewById(R.id.house_estate_container_layout);
        }
    }
}
