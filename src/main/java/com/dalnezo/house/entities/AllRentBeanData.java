/*
 * Carries one list of AllRentBean rows with a pagesize value kept as text.
 */
package com.dalnezo.house.entities;

import java.util.List;

public class AllRentBeanData {
    private List<AllRentBean> data;
    /**
     * Parse pagesize before using it as a number; Integer.parseInt throws on null or non-numeric
     * text.
     */
    private String pagesize;
    
    public List<AllRentBean> getData() {
        return data;
    }
    
    public void setData(List<AllRentBean> data) {
        this.data = data;
    }
    
    public String getPagesize() {
        return pagesize;
    }
    
    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
