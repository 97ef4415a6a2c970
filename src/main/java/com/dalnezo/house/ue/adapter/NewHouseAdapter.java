/*
 * Lists new housing developments. Each row shows name, address, average price per square metre, a
 * set of labels, a cover image and a sale status badge. bindHolder fills these from a
 * NewHouseItemBean. The adapter is every row's click listener and passes the clicked view and the
 * position from its tag to the OnViewPositionClickListener from the constructor. The constructor
 * replaces the empty list the field starts with, so the caller's list is the one counted and read.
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
import com.dalnezo.house.entities.NewHouseItemBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.util.UiUtils;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class NewHouseAdapter extends RecyclerView.Adapter<NewHouseAdapter.ViewHolder> implements View.OnClickListener{

    List<NewHouseItemBean> items = new ArrayList<NewHouseItemBean>();
    private Context context;
    private OnViewPositionClickListener listener = null;

    public NewHouseAdapter(List<NewHouseItemBean> items, Context context,OnViewPositionClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2130968720, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    public void bindHolder(ViewHolder holder, int i) {
        NewHouseItemBean newHouse = items.get(i);
        holder.nameView.setText(newHouse.getName());
        holder.addressView.setText(newHouse.getAddress());
        // The price is shown in yuan per square metre; for example, 15000 becomes "15000元/平".
        holder.priceView.setText(newHouse.getHouseavgprice()+"元/平");
        holder.labelsView.setLabels(newHouse.getLabels());

        // UiUtils.loadImage is called only for a non-empty URL. An empty or null URL shows the
        // fixed fallback drawable, so a recycled row does not keep the previous cover.
        if(!TextUtils.isEmpty(newHouse.getTitlepicurl())){
            UiUtils.loadImage(context,holder.coverView,newHouse.getTitlepicurl());
        }else{
            holder.coverView.setImageResource(2130837625);
        }

        UiUtils.setThirdWidthSquareLayout(holder.container);

        // A recycled holder may have had its status hidden by an earlier item.
        holder.statusView.setVisibility(View.VISIBLE);
        // Status 1 is on sale, 2 is awaiting sale and 3 is sold out, each with its own background
        // colour. Any other value, for example 0, hides the badge for this row only.
        switch (newHouse.getStatus()){
            case 1:
                holder.statusView.setBackgroundColor(context.getResources().getColor(2131558510));
                holder.statusView.setText("在售");
                break;
            case 2:
                holder.statusView.setBackgroundColor(context.getResources().getColor(2131558511));
                holder.statusView.setText("待售");
                break;
            case 3:
                holder.statusView.setBackgroundColor(context.getResources().getColor(2131558509));
                holder.statusView.setText("售罄");
                break;
            default:
                holder.statusView.setVisibility(View.GONE);
        }

        // onClick unboxes this tag to report the position to the listener.
        holder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindHolder(viewHolder, i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }


    @Override
    public void onClick(View v) {
        listener.onItemClick(v,(Integer) v.getTag());
    }

    /**
     * Looks up each child view once per inflated row, so bindHolder can write to them directly on
     * every rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView coverView;
        TextView nameView;
        TextView statusView;
        TextView addressView;
        TextView priceView;
        LabelsView labelsView;
        RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.cover);
            nameView = (TextView) itemView.findViewById(R.id.name);
            statusView = (TextView) itemView.findViewById(R.id.status);
            addressView = (TextView) itemView.findViewById(R.id.address);
            priceView = (TextView) itemView.findViewById(R.id.price);
            labelsView = (LabelsView) itemView.findViewById(R.id.labels);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }
}
