/*
 * Adds delete outcomes to ResponseListener; on success the sn of the deleted entry comes with the
 * message.
 */
package com.dalnezo.house.callback;

public interface CompareView extends ResponseListener {
    public void onDeleteFailed(String message);

    public void onDeleteSuccess(String message, String sn);
}
