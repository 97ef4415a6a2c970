/*
 * Shifts the canvas so that the text plus one compound drawable sit as a single centred block,
 * then lets TextView draw as usual.
 */
package com.dalnezo.house.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that draws its text together with its left or right drawable in the middle of the
 * view, as the filter tabs show them.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        Drawable drawable = left != null ? left : right;
        if (drawable != null) {
            float textWidth = getPaint().measureText(getText().toString());
            // Only one drawable is counted, the left one when both exist. Example: view width 300,
            // no padding, text 100, drawable 20, drawable padding 10 gives a body of 130 and an
            // offset of 85.
            float bodyWidth = textWidth + drawable.getBounds().width() + getCompoundDrawablePadding();
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
            // With no spare room (offset 0 or less) the content is drawn unshifted.
            if (offset > 0) {
                if (left != null) {
                    // Pinning the content to the start edge and then moving it right by offset
                    // centres it; the right-drawable case mirrors this from the end edge.
                    setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    canvas.translate(offset, 0);
                } else {
                    setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    canvas.translate(-offset, 0);
                }
            }
        }
        super.onDraw(canvas);
    }
}
