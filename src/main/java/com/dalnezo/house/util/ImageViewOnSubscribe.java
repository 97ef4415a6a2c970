/*
 * Supplies the Observable source for ImageSaver: on subscription it passes the wrapped ImageView
 * to the subscriber through one onNext call, without calling onCompleted.
 */
package com.dalnezo.house.util;

import android.widget.ImageView;

import rx.Observable;
import rx.Subscriber;

final class ImageViewOnSubscribe implements Observable.OnSubscribe<ImageView> {

    final ImageView imageView;

    ImageViewOnSubscribe(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void call(Subscriber<? super ImageView> subscriber) {
        subscriber.onNext(imageView);
    }
}
