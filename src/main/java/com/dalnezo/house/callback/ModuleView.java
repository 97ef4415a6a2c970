package com.dalnezo.house.callback;

public interface ModuleView {
    public void onOpen(String message);

    public void onClose(String message);

    public void onShow(String message);

    public void onHide(String message);

    public void onRefresh(String message);

    public void onLoadMore(String message);

    public void onSave(String message);

    public void onDelete(String message);
}
