/*
 * Renders rental listings as rows. Each bind builds a room string, an area string and a detail
 * line from the bean, collects up to three non-empty labels, loads the title picture, and passes
 * the image view to UiUtils.setThirdWidthLayout. Row clicks go to the listener with the position
 * kept in the row's tag, and getItemCount treats a null list as empty.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.AllRentBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.util.UiUtils;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部整租列表适配器
 */

public class AllRentAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<AllRentBean> rents;
    private final Context context;
    private OnViewPositionClickListener listener = null;


    public AllRentAdapter(List<AllRentBean> rents, Context context, OnViewPositionClickListener listener) {
        this.rents = rents;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_rent, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        AllRentBean bean = rents.get(position);

        // For example, 2 rooms, 1 hall and 1 toilet give "2室1厅1卫".
        String room = bean.getRoomnums() + "室" + bean.getHallnums() + "厅" + bean.getToiletnums() + "卫";
        // buildarea is a double, so 89 appears as "89.0", followed by the square_meter string
        // resource.
        String area = bean.getBuildarea() + context.getResources().getString(R.string.square_meter);
        // With floor 5 of 18 this starts "2室1厅1卫 | 5/18层"; chaoxiang_name is appended only when it
        // is non-empty.
        String detail = room + " | " + bean.getFloorno() + "/" + bean.getTotalfloorno() + "层";

        if (!TextUtils.isEmpty(bean.getChaoxiang_name())) {
            detail += " | " + bean.getChaoxiang_name();
        }

        viewHolder.roomInfoView.setText(bean.getXiaoqu_name() + " " + room + " " + area);

        // The area is appended after the detail built above, so it appears both in this line and
        // in the room-info line.
        viewHolder.detailView.setText(detail + " | " + area);

        viewHolder.priceView.setText(bean.getIntentprice() + "元/月");

        viewHolder.addressView.setText(bean.getAddress());

        // Only non-empty name, buildyear and zhuangxiu values become labels, in that order, so a
        // row can have zero to three labels.
        List<String> labels = new ArrayList<>();

        if (!TextUtils.isEmpty(bean.getName())) {
            labels.add(bean.getName());
        }

        if (!TextUtils.isEmpty(bean.getBuildyear())) {
            labels.add(bean.getBuildyear());
        }

        if (!TextUtils.isEmpty(bean.getZhuangxiu())) {
            labels.add(bean.getZhuangxiu());
        }

        viewHolder.labelsView.setLabels(labels);



        UiUtils.loadImage(context, viewHolder.imageView, bean.getTitlepicurl());

        UiUtils.setThirdWidthLayout(viewHolder.imageView);

        viewHolder.labelsView.setLabels(labels);

        // Reset on every bind, so a recycled row reports its current position when clicked.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return rents == null ? 0 : rents.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LabelsView labelsView;

        ImageView imageView;
        TextView roomInfoView;
        TextView detailView;
        TextView priceView;
        TextView addressView;


        public ViewHolder(View itemView) {
            super(itemView);
            labelsView = (LabelsView) itemView.findViewById(R.id.labels);
            imageView = (ImageView) itemView.findViewById(R.id.img_imag);
            roomInfoView = (TextView) itemView.findViewById(R.id.id_room_info);
            detailView = (TextView) itemView.findViewById(R.id.id_house_info);
            priceView = (TextView) itemView.findViewById(R.id.price);
            addressView = (TextView) itemView.findViewById(R.id.id_address2);

        }


    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view, (Integer) view.getTag());
    }
}
