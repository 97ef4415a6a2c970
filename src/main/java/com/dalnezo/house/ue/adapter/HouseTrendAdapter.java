/*
 * Shows HouseTrendBean entries as item_house_trend rows with a title, a content text and a
 * creation date, each taken straight from the bean. Every inflated row uses the adapter as its
 * click listener. Binding stores the row's position in its tag, and a click passes the view and
 * that position to the listener given to the constructor.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.HouseTrendBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;

import java.util.List;

/**
 * 楼盘动态
 */
public class HouseTrendAdapter extends RecyclerView.Adapter<HouseTrendAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * May be null; getItemCount then reports no rows.
     */
    private List<HouseTrendBean> trends;
    private final Context context;
    private OnViewPositionClickListener listener = null;

    public HouseTrendAdapter(List<HouseTrendBean> trends, Context context, OnViewPositionClickListener listener) {
        this.trends = trends;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_trend, parent, false);
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HouseTrendBean bean = trends.get(position);

        // The three texts are set on every bind with no empty checks, so each recycled row always
        // shows the current item's values.
        holder.title.setText(bean.getTrendstitle());
        holder.content.setText(bean.getTrendscontent());
        holder.date.setText(bean.getCreatedate());

        // The stored position is what onClick later hands to the listener.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return trends == null ? 0 : trends.size();
    }

    @Override
    public void onClick(View v) {
        // The cast relies on onBindViewHolder having set an Integer tag on this row view.
        listener.onItemClick(v, (Integer) v.getTag());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, content, date;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tvTrendTitle);
            content = (TextView) v.findViewById(R.id.tvContent);
            date = (TextView) v.findViewById(R.id.tvDate);
        }
    }
}
