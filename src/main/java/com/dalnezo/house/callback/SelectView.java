package com.dalnezo.house.callback;

public interface SelectView {
    public void onSelect(String message);

    public void onCancel(String message);

    public void onReset(String message);
}
