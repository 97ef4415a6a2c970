/*
 * Creates a solid GradientDrawable filled with the color of the given color resource id, with all
 * corners rounded by roundRadius pixels, for use as a view background.
 */
package com.dalnezo.house.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    public static GradientDrawable createRoundedBackground(Context context,int color,int roundRadius) {
        GradientDrawable mRoundedBackgroundDrawable = new GradientDrawable();
        mRoundedBackgroundDrawable.setColor(context.getResources().getColor(color));
        mRoundedBackgroundDrawable.setCornerRadius(roundRadius);
        return mRoundedBackgroundDrawable;
    }

}
