/*
 * Binds MenuItem entries to rows that reuse the category cell layout. The title goes to the text
 * view, and Glide fetches the icon from a fixed host plus the item's image path. getMenuItem gives
 * callers typed access and also backs getItem.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.MenuItem;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 菜单 列表
 */

public class MenuAdapter extends BaseAdapter {
    private Context context;
    private List<MenuItem> items;

    public MenuAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public MenuItem getMenuItem(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuHolder holder = null;
        if (convertView == null) {
            holder = new MenuHolder();
            convertView = View.inflate(context, R.layout.item_category, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }
        // Concatenating an empty string turns the title into a String, so a null title shows as
        // the text null.
        holder.titleView.setText( items.get(position).getTitle() + "");
        // The image path is appended unchanged, so it must carry its own leading separator.
        String url = "http://www.listing.example" + items.get(position).getImg();
        // thumbnail(0.1f) first shows a copy at a tenth of the target size while the full image
        // loads.
        Glide.with(context).load(url).thumbnail(0.1f).into(holder.iconView);
        return convertView;
    }
}
