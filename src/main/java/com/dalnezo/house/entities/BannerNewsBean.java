/*
 * Adds a news list to the code and msg inherited from BaseBean; data stays null, not empty, when
 * never set.
 */
package com.dalnezo.house.entities;

import java.util.List;

/**
 * News rows under data.
 */
public class BannerNewsBean extends BaseBean {
    private List<NewsBean> data;

    public List<NewsBean> getData() {
        return data;
    }

    public void setData(List<NewsBean> data) {
        this.data = data;
    }
}
