/*
 * Shows a compact list of rental listings, each row with one image, a room-and-area line and a
 * monthly price, and reports taps by position to the supplied listener. Images load through Glide
 * directly rather than through UiUtils.loadImage, with placeholder and error drawables, and the
 * image view is passed to UiUtils.setHalfWidthLayout.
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
import com.dalnezo.house.entities.AllRentBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.util.UiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 整租详情页同小区其他整租适配器
 */

public class AllRentDetailSameAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<AllRentBean> beans;
    private final Context context;
    private OnViewPositionClickListener listener = null;


    public AllRentDetailSameAdapter(List<AllRentBean> beans, Context context, OnViewPositionClickListener onViewPositionClickListener) {

        this.beans = beans;
        this.context = context;
        this.listener = onViewPositionClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allrent_detail_same, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;

        AllRentBean bean = beans.get(position);

        // Built in three steps; e.g. 3, 2 and 1 give "3室2厅1卫", which is then joined with the area,
        // as in "3室2厅1卫 | 95.0" followed by the square_meter string.
        String rooms = bean.getRoomnums() + "室";
        rooms += bean.getHallnums() + "厅";
        rooms += bean.getToiletnums() + "卫";

        String roomText = rooms + " | " + bean.getBuildarea() + context.getResources().getString(R.string.square_meter);

        h.infoView.setText(roomText);

        String priceText = bean.getIntentprice() + "元/月";
        h.priceView.setText(priceText);

        // thumbnail(0.1f) first shows a copy at a tenth of full size while the full image loads;
        // the placeholder shows until then, and the error drawable shows if the load fails.
        Glide.with(context).load(bean.getTitlepicurl()).
                thumbnail(0.1f)
                .placeholder(R.drawable.img_loading_small)
                .error(R.drawable.load_fail_small)
                .into(h.imageView);
        UiUtils.setHalfWidthLayout(h.imageView);

        // The position is kept in the tag for onClick and reset on each bind, because rows are
        // recycled.
        h.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return beans == null ? 0 : beans.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView infoView;
        TextView priceView;


        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_image);
            infoView = (TextView) itemView.findViewById(R.id.id_info);
            priceView = (TextView) itemView.findViewById(R.id.id_price);
        }
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view, (Integer) view.getTag());
    }
}
