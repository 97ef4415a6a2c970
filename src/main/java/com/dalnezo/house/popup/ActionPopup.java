/*
 * Shows a full-screen popup with three text options over a dimmed background. Every option tap
 * goes to one click listener supplied by the caller, and a touch lifting above the action panel
 * closes the popup.
 */
package com.dalnezo.house.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnezo.house.R;

public class ActionPopup extends PopupWindow {

    private TextView optionOne, optionTwo, optionThree;

    View contentView;

    public ActionPopup(Activity context, View.OnClickListener clickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_popup_actions, null);
        setContentView(contentView);
        optionOne = (TextView) contentView.findViewById(R.id.option_one);
        optionTwo = (TextView) contentView.findViewById(R.id.option_two);
        optionThree = (TextView) contentView.findViewById(R.id.option_three);
        // All three options share one listener, so it must tell them apart by the clicked view.
        // Nothing here dismisses the popup after a choice.
        optionOne.setOnClickListener(clickListener);
        optionTwo.setOnClickListener(clickListener);
        optionThree.setOnClickListener(clickListener);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xA0000000));

        // Lifting a finger above the top edge of popup_actions_v dismisses the popup. For example,
        // with that top at 900, lifting at y 400 closes the popup and lifting at 1000 does not.
        // Returning true consumes every touch that reaches contentView.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int top = contentView.findViewById(R.id.popup_actions_v).getTop();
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

}
