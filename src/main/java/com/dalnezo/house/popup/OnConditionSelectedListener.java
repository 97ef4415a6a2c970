/*
 * Receives the row index tapped in ConditionListPopup, just before the popup dismisses.
 */
package com.dalnezo.house.popup;

public interface OnConditionSelectedListener {

    void onSelected(int position);
    
}
