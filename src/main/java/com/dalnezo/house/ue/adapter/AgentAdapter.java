/*
 * Binds a list of agent records to RecyclerView rows and forwards row taps, with the row's
 * position, to a listener. The adapter keeps the caller's list and reads it at bind time, so the
 * caller must notify the adapter after changing it. Each inflated row uses this adapter as its
 * click handler, and onBindViewHolder stores the position in the row's tag for onClick to read
 * back.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.AgentBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.util.UiUtils;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AgentAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    /**
     * This field is public, so callers can replace or change the list directly; getItemCount reads
     * its size on every call.
     */
    public List<AgentBean> agents=null;
    private Context context;
    private OnViewPositionClickListener listener=null;

    public AgentAdapter(List<AgentBean> agents, Context context, OnViewPositionClickListener listener) {
        this.context = context;
        this.agents=agents;
        this.listener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent,parent,false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h=(ViewHolder)holder;
        AgentBean bean=agents.get(position);
       // A null or empty avatar skips the image load and shows the default avatar.
       if(!TextUtils.isEmpty(bean.getAvatar())){
           UiUtils.loadImage(context,h.avatarView,bean.getAvatar());
       }else{
           // Cancelling the pending request stops an earlier image load for a recycled row from
           // landing after the default avatar is set.
           Picasso.with(context).cancelRequest(h.avatarView);
           h.avatarView.setImageResource(R.mipmap.ic_default_avatar);
       }
        h.nameView.setText(bean.getName());
        h.areaView.setText(bean.getArea());
        // Counts are concatenated straight into the text, e.g. a count of 3 gives "房源：3套".
        h.saleCountView.setText("房源："+bean.getChushou_num()+"套");
        h.rentCountView.setText("房源："+bean.getChuzu_num()+"套");
        h.visitCountView.setText("访问量："+bean.getFangwenliang());

        // The tag is reset on every bind, so a recycled row reports its current position, not the
        // one it was first bound to.
        h.itemView.setTag(position);


    }

    @Override
    public int getItemCount() {
        return agents.size();
    }

    @Override
    public void onClick(View view) {
        // Reads back the position stored in the tag at bind time.
        listener.onItemClick(view,(Integer)view.getTag());
    }

    public  static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView areaView;
        public TextView saleCountView;
        public TextView rentCountView;
        public TextView countView;
        public TextView visitCountView;
        public CircleImageView avatarView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView=(TextView)itemView.findViewById(R.id.id_name);
            areaView=(TextView)itemView.findViewById(R.id.id_area);
            saleCountView=(TextView)itemView.findViewById(R.id.id_sale);
            rentCountView=(TextView)itemView.findViewById(R.id.id_rent);
            countView=(TextView)itemView.findViewById(R.id.id_count);
            visitCountView=(TextView)itemView.findViewById(R.id.id_visit_count);
            avatarView=(CircleImageView)itemView.findViewById(R.id.avatar);

        }
    }
}
