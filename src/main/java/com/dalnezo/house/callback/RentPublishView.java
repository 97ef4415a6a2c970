/*
 * Reports publishing and community searching to a screen, each with its own success and failure
 * method taking one String.
 */
package com.dalnezo.house.callback;

public interface RentPublishView {
    public void onPublishSuccess(String message);

    public void onCommunitiesLoaded(String message);

    public void onCommunitySearchFailed(String message);

    public void onPublishFailed(String message);
}
