/*
 * Saves an ImageView's picture as imageName.jpg: the view is emitted on the IO scheduler and
 * handed on the main thread to SaveImageSubscriber, which writes the file.
 */
package com.dalnezo.house.util;

import android.widget.ImageView;

import rx.Observable;

public class ImageSaver {
    public static void saveImage(ImageView imageView, String imageName) {
        Observable.create(new ImageViewOnSubscribe(imageView))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SaveImageSubscriber(imageName));
    }
}
