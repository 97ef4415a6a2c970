/*
 * Deprecated adapter for SecondItemBean rows that inflates the same layout id as
 * MyStarSecondAdapter. Its ViewHolder caches the cover image, title, area and price views and the
 * container layout. bindHolder fetches the item for the position and stops early when that item is
 * null. Row creation and binding are forwarded from the RecyclerView callbacks to
 * inflateViewHolder and bindHolder.
 */
package com.dalnezo.house.ue.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.SecondItemBean;

import java.util.List;

@Deprecated
public class RentHouseAdapter extends RecyclerView.Adapter<RentHouseAdapter.ViewHolder>{

    List<SecondItemBean> items;

    public ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2130968726, parent, false);
        return new ViewHolder(v);
    }

    public void bindHolder(ViewHolder holder, int i) {
        SecondItemBean item = items.get(i);
        if(item==null){
            return;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list must be set before RecyclerView asks
        // for a count.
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView areaView;
        TextView priceView;
        LinearLayout container;

        /**
         * Views are found once here by their ids within the inflated row, so binding does not need
         * to search the view tree again.
         */
        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.cover);
            titleView = (TextView) v.findViewById(R.id.title);
            areaView = (TextView) v.findViewById(R.id.area);
            priceView = (TextView) v.findViewById(R.id.price);
            container = (LinearLayout) v.findViewById(R.id.container);
        }
    }
}
