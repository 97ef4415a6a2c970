package com.dalnezo.house.callback;

/**
 * Reports four rental requests (detail, same houses, nearby houses and follow), each through a
 * paired success and failure method taking one String.
 */
public interface RentDetailView {
    public void onDetailLoaded(String message);

    public void onDetailFailed(String message);

    public void onSameHousesLoaded(String message);

    public void onSameHousesFailed(String message);

    public void onAroundHousesLoaded(String message);

    public void onAroundHousesFailed(String message);

    public void onFollowSuccess(String message);

    public void onFollowFailed(String message);
}
