/*
 * Captures a view's current rendering as a Bitmap by building its drawing cache and returning that
 * cache, and exposes an images directory path under external storage.
 */
package com.dalnezo.house.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

public class BitmapUtils {
    private static int sampleSize = 1;
    private static int maxSize = 1024 * 1024 ;
    public static final String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/images";

    /**
     * 从View中获取Bitmap
     * @param view
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap;
        view.buildDrawingCache();
        bitmap = view.getDrawingCache();
        return bitmap;
    }
}
