/*
 * Shows a full-screen popup over a translucent dark backdrop, holding one option and a cancel
 * control. A tap on the option goes straight to the caller's click listener, and the popup does
 * not close itself on that tap. Cancel, or a touch released above the sheet, closes it.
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

public class ActionSheetPopup extends PopupWindow {
    View contentView;
    private TextView firstOption;
    private TextView cancelButton;

    public ActionSheetPopup(Activity activity, View.OnClickListener listener) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_action_sheet, null);
        firstOption = contentView.findViewById(R.id.first_option);
        cancelButton = contentView.findViewById(R.id.cancel_button);

        // Only the caller's listener runs for the option, so the caller must dismiss the popup if
        // it should close.
        firstOption.setOnClickListener(listener);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView);


        // Matching the parent in both directions makes the backdrop cover the screen, so the touch
        // listener below also sees touches outside the sheet.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setTouchable(true);

        setOutsideTouchable(true);
        // PopupWindow needs a background drawable to handle outside touches. This one also dims
        // the screen with translucent black.
        setBackgroundDrawable(new ColorDrawable(0xA0000000));

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // dismiss when released above the sheet
                final int pop_top = contentView.findViewById(R.id.action_sheet).getTop();
                // The y value is relative to contentView, the same frame as the sheet's getTop, so
                // the two can be compared directly.
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < pop_top) {
                        dismiss();
                    }
                }
                // Every touch that reaches the content view is consumed, so none falls through to
                // the activity behind it.
                return true;
            }
        });
    }


}
