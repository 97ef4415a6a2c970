/*
 * Reports whether the rental list loaded, passing one String either way.
 */
package com.dalnezo.house.callback;

public interface RentListView {
    public void onRentListLoaded(String message);

    public void onRentListFailed(String message);
}
