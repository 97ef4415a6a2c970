package com.dalnezo.house.entities;

import java.util.List;

/**
 * List wrapper extending BaseBean. data stays null until set.
 */
public class AllRentDetailSameBeanData extends BaseBean {
    private List<AllRentDetailSameBean> data;
    
    public List<AllRentDetailSameBean> getData() {
        return data;
    }
    
    public void setData(List<AllRentDetailSameBean> data) {
        this.data = data;
    }
}
