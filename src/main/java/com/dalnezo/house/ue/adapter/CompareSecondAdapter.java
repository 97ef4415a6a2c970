/*
 * Binds a list of SecondItemBean entries to compare rows in a RecyclerView. Each row shows a
 * title, a summary line, a price, up to three tags, a picture and a check icon. Tapping the row's
 * container flips the bean's checked flag, redraws the icon at once and calls updateCheckState on
 * the hosting CompareSecondActivity, so the adapter must be built with that activity. A tap
 * anywhere else on the row goes to the OnViewPositionClickListener, with the position that was
 * stored as the row's tag during binding. The item list is held by reference, and setItems swaps
 * it and redraws all rows.
 */
package com.dalnezo.house.ue.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.SecondItemBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.ue.ui.CompareSecondActivity;
import com.dalnezo.house.util.UiUtils;
import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class CompareSecondAdapter extends RecyclerView.Adapter<CompareSecondAdapter.ViewHolder> implements View.OnClickListener {
    private OnViewPositionClickListener clickListener = null;
    List<SecondItemBean> items;
    /**
     * Typed as Activity rather than Context because the container click casts it to
     * CompareSecondActivity; it also supplies string resources and the Glide request scope.
     */
    Activity activity;

    public CompareSecondAdapter(List<SecondItemBean> items, Activity activity, OnViewPositionClickListener clickListener) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public CompareSecondAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_compare_second_item, parent, false);
        // One adapter-wide listener serves every row and tells rows apart only by the Integer tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public void setItems(List<SecondItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final CompareSecondAdapter.ViewHolder holder, final int position) {
        SecondItemBean item = items.get(position);
        // Layout summary built from three counts; for example 3 rooms, 2 halls and 1 toilet give
        // "3室2厅1卫". The same string is reused in both the title and the subtitle.
        String house = item.getRoomnums() + "室" + item.getHallnums() + "厅" + item.getToiletnums() + "卫";
        String area = item.getBuildarea() + activity.getResources().getString(R.string.unit_area);
        String xiaoquName = item.getXiaoqu_name() + " " + house + " " + area;
        holder.title.setText(xiaoquName);
        // Joins layout, area and orientation with " | ". For example 3/2/1 with area 89 gives
        // "3室2厅1卫 | 89" plus the unit_area string, then " | " and the orientation name.
        String description = house + " | " + area + " | " + item.getChaoxiang_name();
        holder.subtitle.setText(description);
        // The price is shown as the raw intent price with a fixed unit, so 120 is shown as
        // "120万元".
        holder.price.setText(item.getIntentprice() + "万元");

        // Tags are added in a fixed order (name, build year, decoration) and empty or null values
        // are skipped, so a row shows from zero to three labels.
        List<String> labels = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getName())) {
            labels.add(item.getName());
        }

        if (!TextUtils.isEmpty(item.getBuildyear())) {
            labels.add(item.getBuildyear());
        }

        if (!TextUtils.isEmpty(item.getZhuangxiu())) {
            labels.add(item.getZhuangxiu());
        }

        holder.labels.setLabels(labels);

        Glide.with(activity)
                .load(item.getTitlepicurl())
                .thumbnail(0.1f)
                .placeholder(R.drawable.ic_house_placeholder)
                .into(holder.picture);


        // The icon is set in both branches on every bind, so a recycled view never keeps the
        // previous item's check state.
        if (items.get(position).isChecked()) {
            holder.checkIcon.setImageResource(R.mipmap.ic_check_box_blue);
        } else {
            holder.checkIcon.setImageResource(R.mipmap.ic_check_box_black);
        }

        // Read back by onClick below; it is rewritten on each bind because recycled views move
        // between positions.
        holder.itemView.setTag(position);
        // Toggles the item's compare selection and lets the activity refresh its state
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mutates the shared bean itself, so the new flag is what the activity sees when
                // updateCheckState runs next.
                items.get(position).setChecked(!items.get(position).isChecked());
                if (items.get(position).isChecked()) {
                    holder.checkIcon.setImageResource(R.mipmap.ic_check_box_blue);
                } else {
                    holder.checkIcon.setImageResource(R.mipmap.ic_check_box_black);
                }

                ((CompareSecondActivity) activity).updateCheckState();
            }
        });

        UiUtils.setThirdWidthLayout(holder.picture);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        ImageView picture;
        TextView title;
        TextView subtitle;
        TextView price;
        LinearLayout container;
        LabelsView labels;

        public ViewHolder(View view) {
            super(view);
            checkIcon = view.findViewById(R.id.check_image);
            picture = view.findViewById(R.id.picture_image);
            title = view.findViewById(R.id.title_text);
            subtitle = view.findViewById(R.id.subtitle_text);
            price = view.findViewById(R.id.price_text);
            container = view.findViewById(R.id.container_layout);
            labels = view.findViewById(R.id.labels_label);
        }
    }

    @Override
    public void onClick(View view) {
        // Unboxes the tag written in onBindViewHolder; the Integer cast relies on the view having
        // been bound before it can be clicked.
        clickListener.onItemClick(view, (Integer) view.getTag());
    }
}
