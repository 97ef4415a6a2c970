/*
 * Callback for a condition list tap: the position, its name, and whether it is now checked.
 */
package com.dalnezo.house.popup;

public interface ConditionListener {
    void onConditionSelected(int index, String name, boolean isChecked);
}
