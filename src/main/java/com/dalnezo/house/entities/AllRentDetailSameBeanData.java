/*
 * Carries a list of AllRentBean rows in data, alongside whatever BaseBean supplies.
 */
package com.dalnezo.house.entities;

import java.util.List;

public class AllRentDetailSameBeanData extends BaseBean {
    private List<AllRentBean> data;
    
    public List<AllRentBean> getData() {
        return data;
    }
    
    public void setData(List<AllRentBean> data) {
        this.data = data;
    }
}
