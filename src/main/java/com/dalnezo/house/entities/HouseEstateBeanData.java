/*
 * Wraps estate rows under data; unlike BannerNewsBean it has no code or msg from BaseBean.
 */
package com.dalnezo.house.entities;

import java.util.List;

/**
 * Estate rows under data.
 */
public class HouseEstateBeanData {
    private List<HouseEstateBean> data;

    public List<HouseEstateBean> getData() {
        return data;
    }

    public void setData(List<HouseEstateBean> data) {
        this.data = data;
    }
}
