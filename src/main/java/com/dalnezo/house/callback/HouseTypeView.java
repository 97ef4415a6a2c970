/*
 * Reports the result of loading floor plan types, success or failure, as one String.
 */
package com.dalnezo.house.callback;

public interface HouseTypeView {
    public void onHouseTypesLoaded(String message);

    public void onHouseTypesFailed(String message);
}
