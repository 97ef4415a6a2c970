package com.dalnezo.house.callback;

public interface RangeView {
    public void onAreaChanged(String message);

    public void onPriceChanged(String message);
}
