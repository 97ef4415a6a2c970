package com.dalnezo.house.callback;

public interface ActionView {
    public void onHeaderClick(String message);

    public void onFooterClick(String message);

    public void onSearch(String message);

    public void onFilter(String message);

    public void onSort(String message);

    public void onMap(String message);

    public void onCall(String message);

    public void onShare(String message);

    public void onCollect(String message);

    public void onReport(String message);

    public void onComplain(String message);
}
