/*
 * Shows HouseTypeBean entries as item_house_type rows with a square picture, a layout summary, a
 * build-area line and an optional label. Rows use the adapter as their click listener. Each bind
 * stores the row's position in its tag, and a click hands the view and that position to the
 * listener passed in at construction.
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

import java.util.List;

/**
 * 楼盘户型
 */
public class HouseTypeAdapter extends RecyclerView.Adapter<HouseTypeAdapter.ViewHolder> implements View.OnClickListener {

    private List<HouseTypeBean> types;
    private final Context context;
    private OnViewPositionClickListener listener;

    public HouseTypeAdapter(List<HouseTypeBean> types, Context context, OnViewPositionClickListener listener) {
        this.types = types;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_type, parent, false);
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HouseTypeBean bean = types.get(position);
        // The picture size is applied on every bind, before the image is set, through
        // UiUtils.setThirdWidthSquareLayout.
        UiUtils.setThirdWidthSquareLayout(holder.picture);
        // An empty picture URL shows the ic_loading_small drawable, so a recycled row does not
        // keep the previous item's image.
        if (!TextUtils.isEmpty(bean.getPic_url()))
            UiUtils.loadImage(context, holder.picture, bean.getPic_url());
        else
            holder.picture.setImageResource(R.drawable.ic_loading_small);

        // roomnums 3, hallnums 2 and toiletnums 1 produce "3室2厅1卫".
        StringBuilder layout = new StringBuilder().append(bean.getRoomnums())
                .append("室").append(bean.getHallnums()).append("厅").append(bean.getToiletnums()).append("卫");
        holder.layoutInfo.setText(layout);
        // The area is followed by the square_meter2 string resource and the fixed suffix "(建筑)".
        StringBuilder areaInfo = new StringBuilder().append(bean.getBuildarea())
                .append(context.getResources().getString(R.string.square_meter2)).append("(建筑)");
        holder.area.setText(areaInfo);

        // The label view is hidden when the bean has no label, and shown again when a later item
        // does.
        if (!TextUtils.isEmpty(bean.getLabel())) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(bean.getLabel());
        } else holder.label.setVisibility(View.GONE);

        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return types == null ? 0 : types.size();
    }

    @Override
    public void onClick(View v) {
        // The cast relies on onBindViewHolder having set an Integer tag on this row view.
        listener.onItemClick(v, (Integer) v.getTag());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView tag, layoutInfo, area, label, extra;

        public ViewHolder(View v) {
            super(v);
            picture = (ImageView) v.findViewById(R.id.ivHouseType);
            layoutInfo = (TextView) v.findViewById(R.id.tvLayoutInfo);
            area = (TextView) v.findViewById(R.id.tvArea);
            // The field named label holds the view with id tvTag, which onBindViewHolder fills;
            // the field named tag holds tvTypeTag.
            label = (TextView) v.findViewById(R.id.tvTag);
            tag = (TextView) v.findViewById(R.id.tvTypeTag);
            extra = (TextView) v.findViewById(R.id.tvExtra);
        }
    }
}
