/*
 * Callback for a filter panel's reset, or its five confirmed positions with -1 for none.
 */
package com.dalnezo.house.popup;

public interface FilterListener {
    void onReset();

    void onConfirm(int firstIndex, int secondIndex, int thirdIndex, int fifthIndex, int fourthIndex);
}
