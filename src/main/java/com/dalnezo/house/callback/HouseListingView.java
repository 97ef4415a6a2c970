package com.dalnezo.house.callback;

public interface HouseListingView {
    public void onStart(String message);

    public void onFinish(String message);

    public void onError(String message);

    public void onEmpty(String message);

    public void onData(String message);

    public void onRetry(String message);
}
