/*
 * Wraps project rows under data with no code or msg from BaseBean; data stays null when never set.
 */
package com.dalnezo.house.entities;

import java.util.List;

/**
 * New-house project rows under data.
 */
public class NewHouseBean {
    private List<NewHouseItemBean> data;

    public List<NewHouseItemBean> getData() {
        return data;
    }

    public void setData(List<NewHouseItemBean> data) {
        this.data = data;
    }
}
