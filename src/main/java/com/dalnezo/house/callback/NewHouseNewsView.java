/*
 * Reports whether a project's news loaded, passing one String either way.
 */
package com.dalnezo.house.callback;

public interface NewHouseNewsView {
    public void onNewsLoaded(String message);

    public void onNewsFailed(String message);
}
