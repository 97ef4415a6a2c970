/*
 * Shows house layout rows, each with a picture and a summary of room, hall and toilet counts plus
 * building area. Binding loads the picture with Glide or falls back to a fixed drawable, writes
 * the summary, and stores the position in the row's tag. The adapter is registered as every row's
 * click listener and hands the view and that position to the listener given to the constructor. A
 * null list produces no rows.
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
import com.dalnezo.house.entities.HouseTypeBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.util.UiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewHosueTypeAdapter extends RecyclerView.Adapter<NewHosueTypeAdapter.ViewHolder> implements View.OnClickListener {

    private List<HouseTypeBean> items;
    private final Context context;
    private OnViewPositionClickListener listener = null;

    public NewHosueTypeAdapter(List<HouseTypeBean> items, Context context,OnViewPositionClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2130968718, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    public void bindHolder(ViewHolder holder, int i) {

        HouseTypeBean homeType = items.get(i);
        // Glide shows a 10%-scale thumbnail first and the placeholder until an image arrives. With
        // no URL, the fixed drawable is set directly and no load is started, so a recycled row
        // does not keep an earlier picture.
        if(!TextUtils.isEmpty(homeType.getPic_url())){
            Glide.with(context).load(homeType.getPic_url())
                    .thumbnail(0.1f)
                    .placeholder(2130837625)
                    .into(holder.imageView);
        }else{
            holder.imageView.setImageResource(2130837623);
        }
        UiUtils.setHalfWidthLayout(holder.imageView);

        // For roomnums 3, hallnums 2, toiletnums 1 and buildarea 89, this builds "3室2厅1卫 89"
        // followed by the text of the string resource.
        String infoText = homeType.getRoomnums()+"室"+homeType.getHallnums()+"厅"+homeType.getToiletnums()+"卫 "+
                homeType.getBuildarea()+context.getResources().getString(2131230813);
        holder.infoView.setText(infoText);

        // onClick reads this tag, so a row only reports a position after it has been bound.
        holder.itemView.setTag(i);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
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
        // Receives the position stored by bindHolder and expects the tag to be an Integer.
        listener.onItemClick(v,(Integer) v.getTag());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView infoView;
        TextView extraView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            infoView = (TextView) itemView.findViewById(R.id.info);
            extraView = (TextView) itemView.findViewById(R.id.extra);
        }
    }
}
