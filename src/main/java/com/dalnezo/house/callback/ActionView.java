/*
 * Defines callbacks a view implements to receive the results of detail, same-estate,
 * recommendation, area, follow and compare requests, each delivered as a single String message.
 */
package com.dalnezo.house.callback;

public interface ActionView {
    public void onDetailLoaded(String message);

    public void onDetailFailed(String message);

    public void onSameEstateLoaded(String message);

    public void onSameEstateFailed(String message);

    public void onRecommendLoaded(String message);

    public void onAreaFailed(String message);

    public void onRecommendEstatesLoaded(String message);

    public void onFollowSuccess(String message);

    public void onFollowFailed(String message);

    public void onCompareSuccess(String message);

    public void onCompareFailed(String message);
}
