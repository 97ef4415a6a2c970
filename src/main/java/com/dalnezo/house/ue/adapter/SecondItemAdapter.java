/*
 * Renders second-hand listing rows from SecondItemBean objects. Each bind toggles the video and
 * time-limit badges from integer flags and builds a room and area summary, with the orientation
 * added when present. It also formats the total and unit prices, rebuilds a label list from
 * non-empty fields and loads the cover image with Glide. The row's views are looked up once when
 * it is inflated and then reused through a SecondItemHolder tag.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.SecondItemBean;
import com.dalnezo.house.util.UiUtils;
import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房市场 列表
 */
public class SecondItemAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with its own list, which the adapter then reads directly.
     */
    List<SecondItemBean> items = new ArrayList<>();
    private Context context;

    public SecondItemAdapter(Context context,List<SecondItemBean> values) {
        items = values;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SecondItemHolder holder = new SecondItemHolder(this);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_second_list, null);
            holder.coverView = (ImageView) convertView.findViewById(R.id.cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.timeLimitView = (TextView)convertView.findViewById(R.id.time_limit);
            holder.infoView = (TextView) convertView.findViewById(R.id.info);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.unitPriceView=(TextView)convertView.findViewById(R.id.unit_price);
            holder.labelsContainer = (LinearLayout) convertView.findViewById(R.id.labels_container);
            holder.labelsView=(LabelsView)convertView.findViewById(R.id.labels) ;
            holder.videoIcon=(ImageView)convertView.findViewById(R.id.video_icon);
            convertView.setTag(holder);
        } else {
            holder = (SecondItemHolder) convertView.getTag();
        }

        SecondItemBean secondItemBean=items.get(position);

        // Only a flag of 1 shows the badge, and any other value hides it. Both branches set
        // visibility, so a reused row does not keep the previous row's state.
        if(secondItemBean.getIsvideo()==1){
            holder.videoIcon.setVisibility(View.VISIBLE);
        }else{
            holder.videoIcon.setVisibility(View.GONE);
        }

        if(secondItemBean.getIsTimeLimitSoleContract()==1){
            holder.timeLimitView.setVisibility(View.VISIBLE);
        }else{
            holder.timeLimitView.setVisibility(View.GONE);
        }

        // With room, hall and toilet counts of 3, 2 and 1, this yields 3室2厅1卫. The same fragment
        // appears in both the title and the info line.
        String roomInfo=secondItemBean.getRoomnums()+"室"+
                secondItemBean.getHallnums()+"厅"+
                secondItemBean.getToiletnums()+"卫";
        String areaInfo=secondItemBean.getBuildarea()+context.getResources().getString(R.string.square_unit);
        // For a build area of 89, the info reads 3室2厅1卫 | 89 followed by the square_unit string.
        // It then gains a separator and the orientation when getChaoxiang_name is non-empty.
        String infoText=roomInfo+" | "+areaInfo;

        if (!TextUtils.isEmpty(secondItemBean.getChaoxiang_name())){
            String orientation=secondItemBean.getChaoxiang_name();
            infoText=infoText+" | "+orientation;
        }

        holder.titleView.setText(secondItemBean.getXiaoqu_name()+" "+roomInfo+" "+areaInfo);
        holder.infoView.setText(infoText);
        // The total price gets the 万元 suffix and the unit price gets the 元/平 suffix, each appended
        // to the raw value.
        holder.priceView.setText(secondItemBean.getIntentprice()+"万元");
        holder.unitPriceView.setText(secondItemBean.getJun_jia()+"元/平");
        // A new list is built on every bind, so labels from a reused row never carry over. The
        // order is getName, getBuildyear, getZhuangxiu, then the fixed 随时看房 label when
        // getKeystatus is 1. Empty or null text fields are left out.
        List<String> labelList=new ArrayList<>();
        if(!TextUtils.isEmpty(secondItemBean.getName())){
            labelList.add(secondItemBean.getName());
        }
        if(!TextUtils.isEmpty(secondItemBean.getBuildyear())){
            labelList.add(secondItemBean.getBuildyear());
        }
        if(!TextUtils.isEmpty(secondItemBean.getZhuangxiu())){
            labelList.add(secondItemBean.getZhuangxiu());
        }
        if(secondItemBean.getKeystatus()==1){
            labelList.add("随时看房");
        }
        holder.labelsView.setLabels(labelList);

        UiUtils.setRelativeLayoutBelow(holder.coverView, RelativeLayout.CENTER_IN_PARENT, 0);

        // thumbnail(0.1f) shows a tenth-size copy first. One drawable is shown while the image
        // loads and another if the load fails.
        Glide.with(context).load(secondItemBean.getTitlepicurl()).thumbnail(0.1f).error(R.drawable.placeholder_cover_second).placeholder(R.drawable.error_cover_bank).into(holder.coverView);

        return convertView;
    }
}
