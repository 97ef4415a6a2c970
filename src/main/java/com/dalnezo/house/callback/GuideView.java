/*
 * Extends ResponseListener with separate success and failure methods for guide pictures and for
 * guide types, each taking one String.
 */
package com.dalnezo.house.callback;

public interface GuideView extends ResponseListener {
    public void onGuidePicsLoaded(String message);

    public void onGuidePicsFailed(String message);

    public void onGuideTypesLoaded(String message);

    public void onGuideTypesFailed(String message);
}
