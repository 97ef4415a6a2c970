/*
 * Selection callback for WheelView; subclasses override the empty onSelected.
 */
package com.dalnezo.house.view;

public class WheelViewListener {
	public void onSelected(int selectedIndex, String item) {}
}
