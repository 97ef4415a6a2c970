package com.dalnezo.house.popup;

import android.widget.PopupWindow;

/**
 * Common parent of the filter popups; each sets its own content, size and touch behaviour.
 */
public class BasePopupWindow extends PopupWindow {
    public BasePopupWindow() {
        super();
    }
}
