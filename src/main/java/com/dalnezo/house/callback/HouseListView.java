package com.dalnezo.house.callback;

public interface HouseListView extends ResponseListener {
    public void showRentalList(String message);

    public void showSaleList(String message);

    public void showFavoriteList(String message);

    public void showRecommendList(String message);
}
