/*
 * Wraps the second-hand listings that HomeFragment parses from a reply with fastjson; data is null
 * until set.
 */
package com.dalnezo.house.entities;

import java.util.List;

/**
 * Second-hand listing rows under data.
 */
public class SecondHouseBean {
    private List<SecondItemBean> data;

    public List<SecondItemBean> getData() {
        return data;
    }

    public void setData(List<SecondItemBean> data) {
        this.data = data;
    }
}
