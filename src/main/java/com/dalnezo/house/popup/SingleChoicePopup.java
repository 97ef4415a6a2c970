/*
 * Full-screen popup listing Condition items through ConditionListAdapter over a dim backdrop. A
 * tap checks only that item, refreshes the list, passes its position to SingleChoiceListener and
 * closes the popup. The cancel control, or a release above the list container, closes it without a
 * choice. The caller's list is marked directly, so the checks remain in it after the popup closes.
 */
package com.dalnezo.house.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.Condition;
import com.dalnezo.house.ue.adapter.ConditionListAdapter;
import com.dalnezo.house.util.UiUtils;

import java.util.List;

public class SingleChoicePopup extends PopupWindow {

    int statusBarHeight = 0;

    Activity activity;
    View contentView;
    ListView listView;
    SingleChoiceListener listener;
    ConditionListAdapter adapter;

    TextView cancelButton;

    /**
     * conditions is final so the click handler can reach it. It is the same list the adapter
     * shows, so the checks set there appear on refresh.
     */
    public SingleChoicePopup(Activity activity, final List<Condition> conditions, SingleChoiceListener listener) {

        super(activity);

        this.activity = activity;
        this.listener = listener;

        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_single_choice, null);
        cancelButton = contentView.findViewById(R.id.cancel_select);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView);


        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);

        setTouchable(true);

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x50000000));

        statusBarHeight = UiUtils.measureHeight(contentView);


        listView = contentView.findViewById(R.id.single_list);
        adapter = new ConditionListAdapter(activity, conditions, 2);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // only the tapped item stays checked
                for (int i = 0; i < conditions.size(); i++) {
                    if (i == position) {
                        // Unlike ConditionPopup, a repeated tap keeps the item checked and never
                        // unchecks it.
                        conditions.get(i).setChecked(true);
                    } else {
                        conditions.get(i).setChecked(false);
                    }
                }

                adapter.notifyDataSetChanged();
                // The position indexes the caller's list directly, because nothing is inserted
                // into it here.
                SingleChoicePopup.this.listener.onChoiceSelected(position);
                dismiss();

            }
        });


        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // dismiss when released above the list
                final int listTop = contentView.findViewById(R.id.single_list_container).getTop();
                // The y value is relative to contentView, the same frame as the container's
                // getTop.
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < listTop) {
                        dismiss();
                    }
                }
                // Every touch that reaches the content view is consumed, so none falls through.
                return true;
            }
        });


    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

}
