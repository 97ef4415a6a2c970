/*
 * Binds a list of SecondItemBean records into item_second_re rows and reports row clicks by
 * position. onCreateViewHolder inflates a row and registers the adapter itself as that row's click
 * listener. onBindViewHolder fills the texts, label chips, icons and picture from the bean at that
 * position, then stores the position in the row's tag. onClick reads the tag back and hands the
 * view and position to the OnViewPositionClickListener given to the constructor. The constructor
 * keeps the caller's list by reference, so the item count follows whatever that list holds.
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
import com.dalnezo.house.entities.SecondItemBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.util.UiUtils;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class HouseSecondReAdapter extends RecyclerView.Adapter<HouseSecondReAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * The empty list set here is replaced by the constructor argument, so getItemCount and
     * onBindViewHolder work on the caller's list.
     */
    List<SecondItemBean> items = new ArrayList<>();
    private Context context;
    private OnViewPositionClickListener listener = null;

    public HouseSecondReAdapter(List<SecondItemBean> lists, Context context, OnViewPositionClickListener listener) {
        this.context = context;
        this.items = lists;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second_re, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SecondItemBean bean = items.get(position);

        // The layout text is built once and reused in both the title and the subtitle; roomnums 3,
        // hallnums 2 and toiletnums 1 give "3室2厅1卫".
        StringBuilder layoutInfo = new StringBuilder()
                .append(bean.getRoomnums()).append("室")
                .append(bean.getHallnums()).append("厅")
                .append(bean.getToiletnums()).append("卫");
        StringBuilder areaInfo = new StringBuilder()
                .append(bean.getBuildarea()).append(context.getResources().getString(R.string.square_meter2));
        // The title joins the getXiaoqu_name value, the layout text and the area text with single
        // spaces, while the subtitle below joins layout and area with " | ".
        StringBuilder titleInfo = new StringBuilder()
                .append(bean.getXiaoqu_name()).append(" ").append(layoutInfo).append(" ").append(areaInfo);
        holder.title.setText(titleInfo);
        StringBuilder subTitleInfo = new StringBuilder().append(layoutInfo).append(" | ").append(areaInfo);
        // The getChaoxiang_name part and its " | " separator are added only when that value is
        // non-empty, so the subtitle never ends with a dangling separator.
        if (!TextUtils.isEmpty(bean.getChaoxiang_name()))
            subTitleInfo.append(" | ").append(bean.getChaoxiang_name());
        holder.info.setText(subTitleInfo);
        StringBuilder priceInfo = new StringBuilder()
                .append(bean.getIntentprice()).append("万元");
        holder.price.setText(priceInfo);
        // The unit price is getJun_jia followed by "元/" and the square_meter2 string resource, the
        // same suffix used for the area.
        StringBuilder unitPriceInfo = new StringBuilder()
                .append(bean.getJun_jia()).append("元/").append(context.getResources().getString(R.string.square_meter2));
        holder.unitPrice.setText(unitPriceInfo);

        // A new label list is built on every bind, so a recycled row never keeps chips from the
        // item it showed before. Empty name, build year and decoration values are skipped, and a
        // keystatus of 1 adds one fixed label.
        List<String> labels = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getName())) labels.add(bean.getName());
        if (!TextUtils.isEmpty(bean.getBuildyear())) labels.add(bean.getBuildyear());
        if (!TextUtils.isEmpty(bean.getZhuangxiu())) labels.add(bean.getZhuangxiu());
        if (bean.getKeystatus() == 1) labels.add("随时看房");
        if (bean.getIsvideo() == 1) holder.videoIcon.setVisibility(View.VISIBLE);
        else holder.videoIcon.setVisibility(View.GONE);
        // Both branches set the visibility explicitly because holders are reused, and a tag left
        // VISIBLE by an earlier item would otherwise stay on screen.
        if (bean.getIsTimeLimitSoleContract() == 1) {
            holder.soleContractTag.setVisibility(View.VISIBLE);
        } else holder.soleContractTag.setVisibility(View.GONE);
        holder.labels.setLabels(labels);

        // With no title picture URL the row shows the ic_loading_mediam drawable instead of
        // starting an image load.
        if (!TextUtils.isEmpty(bean.getTitlepicurl()))
            UiUtils.loadImage(context, holder.picture, bean.getTitlepicurl());
        else
            holder.picture.setImageResource(R.drawable.ic_loading_mediam);
        if (bean.getIsvideo() == 1) holder.videoIcon.setVisibility(View.VISIBLE);
        else holder.videoIcon.setVisibility(View.GONE);
        UiUtils.setRelativeLayoutBelow(holder.picture, RelativeLayout.CENTER_IN_PARENT, 0);

        // The tag holds the position as of this bind; for the third row it is 2, and onClick
        // passes that 2 to the listener.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // The Integer cast holds because onBindViewHolder sets an Integer tag on itemView, which
        // is the same view that received this listener in onCreateViewHolder.
        listener.onItemClick(v, (Integer) v.getTag());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture, videoIcon;
        TextView title, info, price;
        TextView unitPrice, soleContractTag;
        LabelsView labels;

        public ViewHolder(View v) {
            super(v);
            picture = (ImageView) v.findViewById(R.id.ivThumbnail);
            videoIcon = (ImageView) v.findViewById(R.id.ivVideoIcon);
            title = (TextView) v.findViewById(R.id.tvSecondTitle);
            soleContractTag = (TextView) v.findViewById(R.id.tvSoleContractLabel);
            info = (TextView) v.findViewById(R.id.tvInfo);
            price = (TextView) v.findViewById(R.id.tvSecondPrice);
            unitPrice = (TextView) v.findViewById(R.id.tvSecondUnitPrice);
            labels = (LabelsView) v.findViewById(R.id.llLabels);
        }
    }
}
