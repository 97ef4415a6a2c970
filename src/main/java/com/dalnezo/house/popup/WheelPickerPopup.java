/*
 * Full-screen three-wheel picker over a dark backdrop. Each wheel is filled from its own string
 * list and starts at position 0. The popup itself handles the confirm click: it reads all three
 * wheel indices, passes them to ThreeWheelListener and closes. Cancel, or a release above the
 * picker, closes it without a callback.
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
import com.dalnezo.house.view.WheelView;

import java.util.List;

public class WheelPickerPopup extends PopupWindow implements View.OnClickListener {
    View contentView;
    private TextView confirmButton;
    private TextView cancelButton;
    private ThreeWheelListener listener;
    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;

    /**
     * Registered only on the confirm button in initViews, so every call here is a confirm.
     */
    @Override
    public void onClick(View v) {
        // The indices are passed in first, second, third order, whatever order the wheels were
        // filled in.
        listener.onWheelsSelected(firstWheel.getSeletedIndex(), secondWheel.getSeletedIndex(), thirdWheel.getSeletedIndex());
        dismiss();
    }


    public WheelPickerPopup(Activity activity, List<String> firstItems, List<String> secondItems, List<String> thirdItems,ThreeWheelListener listener) {
        super(activity);
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_three_wheel, null);
        // initViews must run before setItems, because it looks up the wheels used below.
        initViews(contentView);

        firstWheel.setItems(firstItems);
        thirdWheel.setItems(thirdItems);
        secondWheel.setItems(secondItems);

        // Every wheel starts at position 0.
        firstWheel.setSeletion(0);
        thirdWheel.setSeletion(0);
        secondWheel.setSeletion(0);

        setContentView(contentView);


        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setTouchable(true);

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xA0000000));

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // dismiss when released above the picker
                final int pop_top = contentView.findViewById(R.id.bottom_dialog_container).getTop();
                // The y value is relative to contentView, the same frame as the container's
                // getTop.
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < pop_top) {
                        dismiss();
                    }
                }
                // Every touch that reaches the content view is consumed, so none reaches the
                // activity behind.
                return true;
            }
        });
    }

    /**
     * Wires confirm to this popup's onClick and wires cancel to dismiss only.
     */
    private void initViews(View view) {

        confirmButton = view.findViewById(R.id.confirm);
        cancelButton = view.findViewById(R.id.cancel);
        firstWheel = view.findViewById(R.id.first_wheel);
        secondWheel = view.findViewById(R.id.second_wheel);
        thirdWheel = view.findViewById(R.id.third_wheel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        firstWheel.setOffset(2);
        secondWheel.setOffset(2);
        thirdWheel.setOffset(2);
    }
}
