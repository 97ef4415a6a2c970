/*
 * Callback receiving the position of the item picked from a single-choice list.
 */
package com.dalnezo.house.popup;

public interface SingleChoiceListener {
    void onChoiceSelected(int index);
}
