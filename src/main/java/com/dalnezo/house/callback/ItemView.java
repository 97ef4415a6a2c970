package com.dalnezo.house.callback;

public interface ItemView {
    public void onItemClick(String message);

    public void onItemLongClick(String message);

    public void onPageChanged(String message);

    public void onScroll(String message);

    public void onBannerChanged(String message);

    public void onNoticeChanged(String message);
}
