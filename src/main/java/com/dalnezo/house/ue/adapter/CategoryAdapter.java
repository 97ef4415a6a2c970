/*
 * Feeds a list or grid of category cells, each showing an icon and a name taken from a
 * BannerCategoryItem. The item's numeric id selects one of six drawables, and its name fills the
 * title. Rows are inflated once and then reused through a CategoryHolder stored as the view's tag.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.BannerCategoryItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with its argument, so the adapter reads the caller's own list
     * rather than a copy. Edits to that list appear after notifyDataSetChanged.
     */
    List<BannerCategoryItem> categories = new ArrayList<>();
    private Context context;

    public CategoryAdapter(Context context,List<BannerCategoryItem> values) {
        categories = values;
        this.context = context;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids follow the current order and are not stable when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder = new CategoryHolder(this);

        // A new view is inflated and its child views are cached in the holder. A recycled view
        // brings its holder back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }

        // This is the default for ids outside 1 to 6. For example, id 3 maps to ic_brand, while id
        // 9 matches no case and keeps ic_apartment.
        int icon = R.drawable.ic_apartment;

        switch (categories.get(position).getId()) {
            case 1:
                icon = R.drawable.ic_apartment;
                break;
            case 2:
                icon = R.drawable.ic_landmark;
                break;
            case 3:
                icon = R.drawable.ic_brand;
                break;
            case 4:
                icon = R.drawable.ic_nature;
                break;
            case 5:
                icon = R.drawable.ic_school;
                break;
            case 6:
                icon = R.drawable.ic_facility;
                break;
        }

        holder.iconView.setImageResource(icon);
        holder.titleView.setText(categories.get(position).getName());

        return convertView;
    }
}
