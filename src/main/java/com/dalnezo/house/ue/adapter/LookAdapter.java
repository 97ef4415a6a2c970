/*
 * Inflates content_look_home rows whose visible sections depend on the mode field. Mode 1 shows
 * only the first section, mode 2 shows the first and second sections and picks the done colour for
 * the badge, and mode 3 shows only the third section and hides the badge. Each bind gives the
 * badge a rounded background from DrawableUtils. Each holder's evaluate button opens
 * AgentEvaluateActivity through the static context field shared by the adapter and its holders.
 */
package com.dalnezo.house.ue.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.LookBean;
import com.dalnezo.house.ue.ui.AgentEvaluateActivity;
import com.dalnezo.house.util.DrawableUtils;

import java.util.List;

public class LookAdapter extends RecyclerView.Adapter<LookAdapter.ViewHolder> {

    public List<LookBean> items;
    /**
     * Static so the static nested ViewHolder can use it in onClick, which also means every
     * LookAdapter instance shares one value.
     */
    static Context context;
    private int mode;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_look_home, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The default badge colour; only mode 2 changes it.
        int colorResId = R.color.bg_look_status;
        // A mode other than 1, 2 or 3 changes no visibility, so the row keeps whatever it was
        // inflated with or set to at its last bind.
        switch (mode) {
            case 1:
                holder.rowFirst.setVisibility(View.VISIBLE);
                holder.rowSecond.setVisibility(View.GONE);
                holder.rowThird.setVisibility(View.GONE);
                break;
            case 2:
                holder.rowFirst.setVisibility(View.VISIBLE);
                holder.rowSecond.setVisibility(View.VISIBLE);
                holder.rowThird.setVisibility(View.GONE);
                colorResId = R.color.bg_look_status_done;
                break;
            case 3:
                holder.rowFirst.setVisibility(View.GONE);
                holder.rowSecond.setVisibility(View.GONE);
                holder.badge.setVisibility(View.GONE);
                holder.rowThird.setVisibility(View.VISIBLE);
                break;
        }
        // The rounded background is rebuilt on every bind with radius argument 10 and the colour
        // chosen above, even in mode 3 when the badge is hidden.
        holder.badge.setBackgroundDrawable(DrawableUtils.createRoundedBackground(context, colorResId, 10));

        LookBean bean = items.get(position);
    }

    @Override
    public int getItemCount() {
        // items must be assigned before the RecyclerView asks for the count, since size() is
        // called on it directly.
        return items.size();
    }

    /**
     * The holder is its own click listener and registers only on the evaluate button, so taps
     * elsewhere on the row are not handled here.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout rowFirst, rowSecond, rowThird;
        public TextView badge, evaluateButton;

        public ViewHolder(View v) {
            super(v);
            rowFirst = (RelativeLayout) v.findViewById(R.id.rlLookHomeFirst);
            rowSecond = (RelativeLayout) v.findViewById(R.id.rlLookHomeSecond);
            rowThird = (RelativeLayout) v.findViewById(R.id.rlLookHomeThird);
            badge = (TextView) v.findViewById(R.id.tvLookStatusBadge);
            evaluateButton = (TextView) v.findViewById(R.id.btnLookEvaluate);
            evaluateButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only btnLookEvaluate is matched; clicks from any other view fall through and do
            // nothing.
            switch (v.getId()) {
                case R.id.btnLookEvaluate:
                    // The Intent carries no extras, so the opened activity gets no data about
                    // which row was tapped.
                    Intent intent = new Intent(context, AgentEvaluateActivity.class);
                    context.startActivity(intent);
                    break;
            }
        }

    }
}
