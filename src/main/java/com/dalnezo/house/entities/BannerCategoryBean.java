/*
 * Holds a list of BannerCategoryItem entries in data and extends BaseBean; the list is null until
 * set.
 */
package com.dalnezo.house.entities;

import java.util.List;

public class BannerCategoryBean extends BaseBean {
    private List<BannerCategoryItem> data;

    public List<BannerCategoryItem> getData() {
        return data;
    }

    public void setData(List<BannerCategoryItem> data) {
        this.data = data;
    }
}
