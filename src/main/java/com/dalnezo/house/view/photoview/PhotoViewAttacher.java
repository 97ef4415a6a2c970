package com.dalnezo.house.view.photoview;

import android.view.View;
import android.widget.ImageView;

/**
 * The served PhotoView attacher (pinch zoom, long press) with the app's tap listener: a tap on
 * the picture goes to onPhotoTap, a tap beside it to onClose. (Inside this class the simple name
 * OnPhotoTapListener is the served nested one, so the app's is written in full.)
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    public void setOnPhotoTapListener(final com.dalnezo.house.view.photoview.OnPhotoTapListener listener) {
        setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onPhotoTap(view, x, y);
            }
        });
        setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onClose();
            }
        });
    }
}
