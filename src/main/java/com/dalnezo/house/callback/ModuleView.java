/*
 * Callbacks for detail, around, follow, rent-list and sale-list results, each receiving one
 * String; detail, around and follow also have failure variants.
 */
package com.dalnezo.house.callback;

public interface ModuleView {
    public void onDetailSuccess(String message);

    public void onDetailFailure(String message);

    public void onAroundSuccess(String message);

    public void onAroundFailure(String message);

    public void onFollowSuccess(String message);

    public void onFollowFailure(String message);

    public void onRentListLoaded(String message);

    public void onSaleListLoaded(String message);
}
