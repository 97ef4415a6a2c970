/*
 * Finds a child view by id and casts it to whatever View type the caller's assignment expects.
 */
package com.dalnezo.house.util;

import android.view.View;

public class ViewUtils {
    /**
     * find View
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int resId) {
        return (T)parent.findViewById(resId);
    }
}
