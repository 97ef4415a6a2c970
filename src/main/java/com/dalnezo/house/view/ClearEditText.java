package com.dalnezo.house.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Search box whose right drawable is a clear icon: touching it empties the text and tells the
 * listener, which then reloads its list.
 */
public class ClearEditText extends EditText {
    private ViewClickCallback drawableRightListener;

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableRightListener(ViewClickCallback listener) {
        this.drawableRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            if (drawableRightListener != null) {
                drawableRightListener.onViewClick(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
