/*
 * Reports banner and news loads plus a news failure; no method reports a banner failure.
 */
package com.dalnezo.house.callback;

public interface NewsView {
    public void onBannerLoaded(String message);

    public void onNewsLoaded(String message);

    public void onNewsFailed(String message);
}
