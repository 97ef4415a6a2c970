/*
 * Lists GuideBean articles as rows of title, trimmed description, date and picture, and forwards
 * row taps with the bound position to the OnViewPositionClickListener. The date text is chosen per
 * item: a value containing a hyphen is shown as given, any other non-empty value goes through
 * DateUtils.formatTimestamp, and an empty or null value clears the text. Pictures load through
 * Glide from a prefixed path, or fall back to a local drawable when the image field is empty.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.GuideBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.util.DateUtils;
import com.dalnezo.house.util.UiUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.ViewHolder> implements View.OnClickListener {

    private OnViewPositionClickListener clickListener = null;
    private List<GuideBean> items;
    private final Context context;

    public GuideAdapter(List<GuideBean> items, Context context, OnViewPositionClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public GuideAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_guide_normal, parent, false);
        view.setOnClickListener(this);
        return new GuideAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GuideAdapter.ViewHolder holder, final int position) {
        GuideBean item = items.get(position);

        holder.title.setText(item.getTitle());
        // The description is read through toString, so it need not be a String; null gives an
        // empty line rather than the text "null", and surrounding whitespace is trimmed.
        holder.description.setText(item.getDescription() != null ? item.getDescription().toString().trim() : "");
        if (!TextUtils.isEmpty(item.getAdd_time())) {
            // A hyphen is taken to mean the value is already a readable date such as "yyyy-MM-dd"
            // and is shown verbatim; a value without any hyphen is treated as a timestamp.
            if (item.getAdd_time().contains("-")) {
                holder.date.setText(item.getAdd_time());
            } else {
                holder.date.setText(DateUtils.formatTimestamp(item.getAdd_time()));
            }
        } else {
            // Cleared explicitly so a recycled row does not keep the previous article's date.
            holder.date.setText("");
        }

        // The image field is appended to a fixed host prefix; an empty value shows a local
        // background instead, and stops a recycled row's earlier load.
        if (!TextUtils.isEmpty(item.getImg())) {
            Glide.with(context)
                    .load("http://www.site.example" + item.getImg())
                    .placeholder(R.drawable.ic_house_placeholder)
                    .into(holder.picture);
        } else {
            Glide.clear(holder.picture);
            holder.picture.setImageResource(R.drawable.ic_house_original_bg);
        }

        // Here the whole container is sized, rather than just the picture as in the other list
        // adapters.
        UiUtils.setThirdWidthLayout(holder.container);

        // Position tag that onClick reads back; it is rewritten on each bind for recycled views.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView description;
        TextView date;
        ImageView picture;
        LinearLayout container;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.guide_title_text);
            description = (TextView) view.findViewById(R.id.description_text);
            date = (TextView) view.findViewById(R.id.date_text);
            picture = (ImageView) view.findViewById(R.id.guide_picture_image);
            container = (LinearLayout) view.findViewById(R.id.guide_container_layout);
        }
    }

    @Override
    public void onClick(View v) {
        // The Integer cast relies on the tag set during binding.
        clickListener.onItemClick(v, (Integer) v.getTag());
    }
}
