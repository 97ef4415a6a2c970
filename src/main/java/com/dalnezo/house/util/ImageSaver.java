package com.dalnezo.house.util;

import android.widget.ImageView;

import rx.e_2;

public class ImageSaver {
    public static void saveImage(ImageView imageView, String imageName) {
        // Builds the chain from ImageViewOnSubscribe to SaveImageSubscriber, which receives the
        // image view in onNext.
        e_2.a(new ImageViewOnSubscribe(imageView))
                .b(rx.e.a.a())
                .a(rx.a.b.a.a())
                .b(new SaveImageSubscriber(imageName));
    }
}
