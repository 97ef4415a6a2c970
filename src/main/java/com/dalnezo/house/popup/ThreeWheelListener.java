package com.dalnezo.house.popup;

public interface ThreeWheelListener {
    /**
     * Indices come from each wheel's getSeletedIndex, in first, second, third order.
     */
    void onWheelsSelected(int firstIndex, int secondIndex, int thirdIndex);
}
