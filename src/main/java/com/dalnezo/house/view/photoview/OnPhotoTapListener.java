package com.dalnezo.house.view.photoview;

import android.view.View;

/**
 * Taps on a zoomable picture: onPhotoTap for a tap on the picture (x and y as fractions of its
 * size), onClose for a tap beside it.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);

    void onClose();
}
