/*
 * Reports detail and nearby-house loads, a detail failure, and follow, unfollow and follow-failure
 * outcomes, each as one String.
 */
package com.dalnezo.house.callback;

public interface NewHouseDetailView {
    public void onDetailLoaded(String message);

    public void onAroundHousesLoaded(String message);

    public void onDetailFailed(String message);

    public void onFollowFailed(String message);

    public void onFollowSuccess(String message);

    public void onUnfollowSuccess(String message);
}
