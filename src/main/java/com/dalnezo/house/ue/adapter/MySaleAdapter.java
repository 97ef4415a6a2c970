/*
 * Fills a RecyclerView with one row per MyEntrustBean. Each row shows a title, a
 * building-unit-door address, a price whose unit depends on mode, the contact's name and phone,
 * and a review status badge. RecyclerView's onCreateViewHolder and onBindViewHolder only forward
 * to inflateViewHolder and bindHolder. The holder finds its five TextViews once, so each bind only
 * writes text and styles. The list passed in is kept by reference and read on every bind and every
 * count.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.MyEntrustBean;

import java.util.List;

public class MySaleAdapter extends RecyclerView.Adapter<MySaleAdapter.ViewHolder> {

    public List<MyEntrustBean> beans = null;
    private Context context;
    /**
     * Chooses the price unit: 1 gives per-unit sale pricing, and any other value gives monthly
     * rent.
     */
    int mode;

    public MySaleAdapter(List<MyEntrustBean> beans ,Context context,int mode) {
        this.context = context;
        this.beans = beans;
        this.mode = mode;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2130968716, parent, false);
        return new ViewHolder(v);
    }

    public void bindHolder(ViewHolder holder, int i) {
        MyEntrustBean saleBean = beans.get(i);
        holder.titleView.setText(saleBean.getTitle());
        // Joins three numbers with building, unit and door suffixes. For example, dong 3, dan 2
        // and men 501 give "3栋2单元501号".
        holder.addressView.setText(saleBean.getDong()+"栋"+saleBean.getDan()+"单元"+saleBean.getMen()+"号");
        // With mode 1, a price of 120 renders as "120万/套"; with any other mode, the same value
        // renders as "120元/月".
        holder.priceView.setText(saleBean.getPrice()+(mode == 1?"万/套":"元/月"));
        holder.contactView.setText("联系人："+saleBean.getCustom_name()+"             "+saleBean.getCustom_phone());
        // Status 0 means under review, and every other value falls to the reviewed style. Both
        // branches set text, background and colour, so a recycled row never keeps the previous
        // item's look.
        if(saleBean.getStatus() == 0){
            holder.statusView.setText("审核中");
            holder.statusView.setBackground(context.getResources().getDrawable(2130837589));
            holder.statusView.setTextColor(context.getResources().getColor(2131558487));
        }else{
            holder.statusView.setText("已审核");
            holder.statusView.setBackground(context.getResources().getDrawable(2130837588));
            holder.statusView.setTextColor(context.getResources().getColor(2131558484));
        }
    }


    @Override
    public int getItemCount() {
        return beans.size();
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
        public TextView titleView;
        public TextView statusView;
        public TextView addressView;
        public TextView priceView;
        public TextView contactView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            priceView = (TextView) itemView.findViewById(R.id.price);
            statusView = (TextView) itemView.findViewById(R.id.status);
            addressView = (TextView) itemView.findViewById(R.id.address);
            contactView = (TextView) itemView.findViewById(R.id.contact);
        }
    }
}
