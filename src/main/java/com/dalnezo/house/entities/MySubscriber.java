package com.dalnezo.house.entities;

import rx.Subscriber;

/**
 * Subscriber that needs nothing on completion; subclasses handle onNext and onError.
 */
public abstract class MySubscriber extends Subscriber<Object> {
    @Override
    public void onCompleted() {
    }
}
