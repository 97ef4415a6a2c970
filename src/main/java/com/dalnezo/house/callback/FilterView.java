package com.dalnezo.house.callback;

public interface FilterView {
    public void onTagSelected(String message);

    public void onTagCleared(String message);

    public void onFilterChanged(String message);

    public void onSortChanged(String message);
}
