/*
 * Callback passing a clicked View together with an int position chosen by its caller.
 */
package com.dalnezo.house.listener;

import android.view.View;

public interface OnViewPositionClickListener {

    void onItemClick(View view, int position);

}
