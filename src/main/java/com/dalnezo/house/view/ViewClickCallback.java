/*
 * Callback interface for reporting which view was clicked.
 */
package com.dalnezo.house.view;

import android.view.View;

public interface ViewClickCallback {
	public void onViewClick(View view);
}
