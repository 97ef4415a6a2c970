/*
 * Generic two-way callback: one String on success, one on failure.
 */
package com.dalnezo.house.callback;

public interface ResponseListener {
    public void onSuccess(String message);

    public void onFailure(String message);
}
