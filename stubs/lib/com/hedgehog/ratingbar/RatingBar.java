// Stand-in for the hedgehog RatingBar: a row of five star views, as many of them filled as the rating.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = Color.rgb(0xFF, 0xA0, 0x00);
    private static final int EMPTY_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            addView(new TextView(context));
        }
        setStar(0);
    }

    /** Fills the first starCount stars (a half star and more counts as a whole one) and empties the rest. */
    public void setStar(float starCount) {
        int filled = Math.round(starCount);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = (TextView) getChildAt(i);
            star.setText(i < filled ? "\u2605" : "\u2606");
            star.setTextColor(i < filled ? FILLED_COLOR : EMPTY_COLOR);
        }
    }
}
