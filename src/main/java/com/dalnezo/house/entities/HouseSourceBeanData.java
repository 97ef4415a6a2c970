package com.dalnezo.house.entities;

import java.util.List;

/**
 * One page of FangyuanBean rows. pagesize is a String and must be parsed before arithmetic.
 */
public class HouseSourceBeanData {
    private String pagesize;
    private List<FangyuanBean> data;

    public List<FangyuanBean> getData() {
        return data;
    }

    public void setData(List<FangyuanBean> data) {
        this.data = data;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
