/*
 * Lists FangyuanBean entries as item_house_source_same rows, showing a picture, a video marker, a
 * title, a total price and a unit price. An optional area name given to the constructor replaces
 * each bean's own community name in the title. The adapter listens for clicks on every row it
 * inflates. Each bind stores the position in the row's tag, and clicks forward the view and that
 * position to the supplied listener.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.FangyuanBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.util.UiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 同小区房源展示
 */
public class HouseSourceSameAdapter extends RecyclerView.Adapter<HouseSourceSameAdapter.ViewHolder> implements View.OnClickListener {

    private List<FangyuanBean> items;
    private final Context context;
    private OnViewPositionClickListener listener = null;
    /**
     * The same value is used for every row; when it is null or empty, each row falls back to its
     * bean's getXiaoqu_name.
     */
    String areaName;

    public HouseSourceSameAdapter(List<FangyuanBean> items, Context context, String areaName, OnViewPositionClickListener listener) {
        this.items = items;
        this.context = context;
        this.areaName = areaName;
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_source_same, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FangyuanBean bean = items.get(position);

        // Visibility is set in both branches so a recycled row drops the video icon of the item it
        // showed before.
        if (bean.getIsvideo() == 1) holder.videoIcon.setVisibility(View.VISIBLE);
        else holder.videoIcon.setVisibility(View.GONE);
        // Glide shows the placeholder while loading and the house_pic_temp4 image when the load
        // fails, so a row never stays blank after an error.
        Glide.with(context)
                .load(bean.getTitlepicurl())
                .thumbnail(0.1f)
                .error(R.mipmap.house_pic_temp4)
                .placeholder(R.drawable.ic_loading_mediam)
                .into(holder.picture);
        UiUtils.setRelativeLayoutRule(holder.picture, RelativeLayout.CENTER_IN_PARENT);
        StringBuilder titleInfo = new StringBuilder();
        // With areaName "A" and a 2/1/1 layout the title reads "A/2室1厅1卫".
        if (!TextUtils.isEmpty(areaName))
            titleInfo.append(areaName);
        else
            titleInfo.append(bean.getXiaoqu_name());
        titleInfo.append("/").append(bean.getRoomnums()).append("室").append(bean.getHallnums()).append("厅").append(bean.getToiletnums()).append("卫");
        holder.title.setText(titleInfo);
        // An intended price of 150 is shown as "150万", and a unit price of 20000 as "20000元/平".
        holder.price.setText(bean.getIntentprice() + "万");
        holder.unitPrice.setText(bean.getJun_jia() + "元/平");

        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // The position comes from the Integer tag that onBindViewHolder put on this same row view.
        listener.onItemClick(v, (Integer) v.getTag());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture, videoIcon;
        TextView title, unitPrice, price;

        public ViewHolder(View v) {
            super(v);
            picture = (ImageView) v.findViewById(R.id.ivImage);
            videoIcon = (ImageView) v.findViewById(R.id.ivVideoIcon);
            title = (TextView) v.findViewById(R.id.tvTitle);
            unitPrice = (TextView) v.findViewById(R.id.tvUnitPrice);
            price = (TextView) v.findViewById(R.id.tvPrice);
        }
    }
}
