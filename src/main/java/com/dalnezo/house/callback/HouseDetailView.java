package com.dalnezo.house.callback;

public interface HouseDetailView extends ResponseListener {
    public void showDetail(String message);

    public void showDetailWithSource(String message, String source);
}
