package com.dalnezo.house.callback;

public interface HouseEditView {
    public void onAdd(String message);

    public void onRemove(String message);

    public void onUpdate(String message);
}
