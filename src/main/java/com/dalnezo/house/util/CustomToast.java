/*
 * Wraps one Toast held in a static field and shared by all instances, so repeated makeText calls
 * update a single toast; callers chain makeText, then optional setGravity or addView, then show.
 */
package com.dalnezo.house.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

public class CustomToast {
    private static Toast toast;
    private LinearLayout layout;

    public CustomToast setGravity(int gravity) {
        if (toast != null) {
            toast.setGravity(gravity, 0, 0);
        }

        return this;
    }

    public CustomToast addView(View view, int index) {
        // Needs makeText first, since toast is dereferenced here; once the layout holds two or
        // more children, the first is removed before adding.
        layout = (LinearLayout) toast.getView();
        if (layout.getChildCount() > 1) {
            layout.removeViewAt(0);
        }
        layout.addView(view, index);

        return this;
    }

    public CustomToast makeText(Context context, CharSequence text) {
        // Recreates the toast once this instance has added views to it, and drops that layout.
        if (toast == null || layout != null && layout.getChildCount() > 1) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            layout = null;
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        return this;
    }

    public CustomToast show() {
        toast.show();

        return this;
    }

    public Toast getToast() {
        return toast;
    }
}
