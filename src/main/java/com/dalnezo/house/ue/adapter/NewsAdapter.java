/*
 * Binds news rows showing a title, a publication time, a thumbnail image and, when mode is 1, a
 * category badge coloured by category id. Each bind rewrites every shown field from the NewsBean
 * and then stores the position in the row's tag. The adapter listens to clicks on every row and
 * forwards the clicked view and that position to the listener given in the constructor.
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
import com.dalnezo.house.entities.NewsBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.util.DateUtils;
import com.dalnezo.house.util.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> implements View.OnClickListener {

    public List<NewsBean> items = null;
    private Context context;
    int mode;
    private OnViewPositionClickListener listener = null;

    public NewsAdapter(List<NewsBean> items, Context context,int mode,OnViewPositionClickListener listener) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.listener = listener;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2130968722, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    public void bindHolder(ViewHolder holder, int i) {
        NewsBean newsBean = items.get(i);
        // A null entry skips all view updates, and only the tag below is refreshed.
        if(newsBean!=null) {

            // An empty title, date or image clears what a recycled row showed before.
            if(!TextUtils.isEmpty(newsBean.getTitle())){
                holder.titleView.setText(newsBean.getTitle());
            }else{
                holder.titleView.setText("");
            }
            if(!TextUtils.isEmpty(newsBean.getAdd_time())){
                // A value containing a hyphen is taken as already formatted and shown unchanged.
                // Any other non-empty value is treated as a raw timestamp and formatted by
                // DateUtils.formatTimestamp.
                if(newsBean.getAdd_time().contains("-")){
                    holder.dateView.setText(newsBean.getAdd_time());
                }else{
                    holder.dateView.setText(DateUtils.formatTimestamp(newsBean.getAdd_time()));
                }
            }else{
                holder.dateView.setText("");
            }

            String imageUrl = newsBean.getImg();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The bean holds a relative path, so a fixed host is prefixed before loading.
                UiUtils.loadImage(context, holder.imageView, "http://www.house-news.example" + imageUrl);
            } else {
                // Cancelling the pending Picasso request stops a load started for an earlier item
                // from landing in this reused view after it was cleared.
                Picasso.with(context).cancelRequest(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }
            UiUtils.setThirdWidthLayout(holder.imageView);
            if (mode == 1) {
                // These defaults apply to category ids other than 2 to 5. Each case overrides the
                // text colour and the background together, so they stay a matching pair.
                int backgroundRes = 2130837678;
                int textColor = 2131558475;
                switch (newsBean.getCategory_id()) {
                    case 2:
                        textColor = 2131558477;
                        backgroundRes = 2130837680;
                        break;
                    case 3:
                        textColor = 2131558476;
                        backgroundRes = 2130837679;
                        break;
                    case 4:
                        textColor = 2131558478;
                        backgroundRes = 2130837681;
                        break;
                    case 5:
                        textColor = 2131558479;
                        backgroundRes = 2130837682;
                        break;
                }
                // Both ids are resolved as resources here; a category id of 7, for example, keeps
                // the defaults set above.
                holder.categoryView.setTextColor(context.getResources().getColor(textColor));
                holder.categoryView.setBackground(context.getResources().getDrawable(backgroundRes));
                holder.categoryView.setText(newsBean.getName());
            } else {
                // Outside mode 1, the category badge is hidden for every row.
                holder.categoryView.setVisibility(View.GONE);
            }
        }
        holder.itemView.setTag(i);

    }


    @Override
    public int getItemCount() {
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

    @Override
    public void onClick(View v) {
        listener.onItemClick(v,(Integer) v.getTag());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView dateView;
        public TextView categoryView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            dateView = (TextView) itemView.findViewById(R.id.date);
            categoryView = (TextView) itemView.findViewById(R.id.category);
        }
    }
}
