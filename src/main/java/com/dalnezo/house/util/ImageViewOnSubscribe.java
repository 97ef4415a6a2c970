package com.dalnezo.house.util;

import android.widget.ImageView;

import rx.f_2;
import rx.o;

/**
 * Emits the single view it holds and never signals completion or error.
 */
final class ImageViewOnSubscribe implements f_2<ImageView> {

    final ImageView imageView;

    ImageViewOnSubscribe(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void a(o<? super ImageView> subscriber) {
        subscriber.onNext(imageView);
    }
}
