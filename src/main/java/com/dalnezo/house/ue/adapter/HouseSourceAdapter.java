/*
 * Shows HouseEstateBean entries as item_house_source rows, each with the estate's first picture,
 * its name and its average price. The adapter is the click listener for every row it inflates.
 * Each bind stores the row's position in its tag, and a click hands the view and that position to
 * the listener passed to the constructor.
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
import com.dalnezo.house.entities.HouseEstateBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.util.UiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 楼盘信息展示界面
 */
public class HouseSourceAdapter extends RecyclerView.Adapter<HouseSourceAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Kept by reference from the constructor and may be null; getItemCount then reports no rows.
     */
    private List<HouseEstateBean> estates;
    private final Context context;
    private OnViewPositionClickListener listener = null;

    public HouseSourceAdapter(List<HouseEstateBean> estates, Context context, OnViewPositionClickListener listener) {
        this.estates = estates;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_source, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HouseEstateBean bean = estates.get(position);
        //设置图片
        if (bean.getUrl() != null && bean.getUrl().size() > 0){
            // Only the first picture of the estate is shown. A null or empty URL list clears the
            // row's image, so a recycled row keeps no other estate's picture.
            String url = bean.getUrl().get(0);
            // thumbnail(0.1f) first shows a copy at a tenth of the full size while the full image
            // loads, and the placeholder covers the time before either is ready.
            Glide.with(context).load(url).thumbnail(0.1f).placeholder(R.drawable.ic_loading_mediam).into(holder.image);
        } else {
            // Clearing the Glide request first cancels any load still pending for this recycled
            // view, so a late result from an earlier bind cannot fill the empty image.
            Glide.clear(holder.image);
            holder.image.setImageDrawable(null);
        }
        UiUtils.setHalfWidthLayout(holder.image);
        holder.name.setText(bean.getName());
        // An average price of 12000 is shown as "12000元/平".
        holder.price.setText(bean.getHouseavgprice() + "元/平");
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before any estates have
        // been loaded.
        return estates == null ? 0 : estates.size();
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in onBindViewHolder on the same view this listener
        // was registered on.
        listener.onItemClick(v, (Integer) v.getTag());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, price;

        public ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.ivImage);
            name = (TextView) v.findViewById(R.id.tvTitle);
            price = (TextView) v.findViewById(R.id.tvPrice);
        }
    }
}
