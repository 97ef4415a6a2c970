package com.dalnezo.house.entities;

import java.util.List;

/**
 * One page of HouseSourceBean rows. pagesize is a String and must be parsed before arithmetic.
 */
public class HouseSourceBeanData {
    private String pagesize;
    private List<HouseSourceBean> data;

    public List<HouseSourceBean> getData() {
        return data;
    }

    public void setData(List<HouseSourceBean> data) {
        this.data = data;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
