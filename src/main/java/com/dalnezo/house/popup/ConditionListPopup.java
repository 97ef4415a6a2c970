/*
 * Shows a list of Condition rows in a popup and reports the tapped row index to an
 * OnConditionSelectedListener before dismissing. An empty list shows a placeholder text instead of
 * rows. A touch lifting above popup_v also dismisses.
 */
package com.dalnezo.house.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.Condition;
import com.dalnezo.house.ue.adapter.ConditionBackgroundAdapter;
import com.dalnezo.house.util.UiUtils;

import java.util.List;

public class ConditionListPopup extends BasePopupWindow {

    Activity activity;
    ListView listView;
    TextView emptyView;
    View contentView;
    ConditionBackgroundAdapter adapter;
    OnConditionSelectedListener listener;
    int statusBarHeight = 0;

    public ConditionListPopup(Activity activity, List<Condition> conditions, OnConditionSelectedListener
            listener) {
        super();
        this.activity = activity;
        this.listener = listener;
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.layout_condition_popup, null);
        setContentView(this.contentView);
        this.setWidth(RadioGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x50000000));
        statusBarHeight = UiUtils.measureHeight(contentView);

        emptyView = (TextView) contentView.findViewById(R.id.popup_empty);
        listView = (ListView) contentView.findViewById(R.id.popup_list);
        // conditions must be non-null, since size() is called on it. With an empty list, the
        // adapter stays null and no item click is wired, so no selection can be made and the
        // listener is never called.
        if (conditions.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            adapter = new ConditionBackgroundAdapter(activity, conditions);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position is the row index the ListView reports. The listener is notified
                    // before dismiss, so it runs while the popup is still showing.
                    listener.onSelected(position);
                    dismiss();
                }
            });
        }
        this.contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The same rule as ActionPopup: an ACTION_UP whose y lies above popup_v's top
                // dismisses. For example, with a top of 300, a y of 120 closes it, and every touch
                // reaching contentView is consumed.
                final int top = contentView.findViewById(R.id.popup_v).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * This only delegates, so both item taps and the touch handler end in the superclass dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
