package com.dalnezo.house.entities;

import java.util.List;

/**
 * Banner items of the news screen under data.
 */
public class InformationBannerBean {
    private List<BannerItem> data;

    public List<BannerItem> getData() {
        return data;
    }

    public void setData(List<BannerItem> data) {
        this.data = data;
    }
}
