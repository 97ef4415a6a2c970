/*
 * Reports each of five home-screen loads through its own method, with one onFailure method and no
 * per-load failure method, each taking one String.
 */
package com.dalnezo.house.callback;

public interface HomeView {
    public void onBannersLoaded(String message);

    public void onSecondHandHousesLoaded(String message);

    public void onRentalHousesLoaded(String message);

    public void onRecommendedNewsLoaded(String message);

    public void onHotNewsLoaded(String message);

    public void onFailure(String message);
}
