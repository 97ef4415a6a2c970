/*
 * Reports whether the sale list loaded, passing one String either way.
 */
package com.dalnezo.house.callback;

public interface SaleListView {
    public void onSaleListLoaded(String message);

    public void onSaleListFailed(String message);
}
