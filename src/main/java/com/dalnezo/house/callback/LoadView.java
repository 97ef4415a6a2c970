package com.dalnezo.house.callback;

public interface LoadView {
    public void onInit(String message);

    public void onLoad(String message);

    public void onRender(String message);

    public void onClear(String message);
}
