/*
 * Callbacks for ready, message and idle states; only onMessage carries data.
 */
package com.dalnezo.house.callback;

public interface StatusView {
    public void onReady();

    public void onMessage(String message);

    public void onIdle();
}
