/*
 * Success and failure callbacks for loading filters, each passed a String.
 */
package com.dalnezo.house.callback;

public interface FilterView {
    public void onFiltersLoaded(String message);

    public void onFiltersFailed(String message);
}
