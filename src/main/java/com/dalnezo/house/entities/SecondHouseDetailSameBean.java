/*
 * Holds a summary record as plain fields with getters and setters that store values unchanged. It
 * has a name, a picture String, several int totals and a List of FangyuanBean rows in data.
 */
package com.dalnezo.house.entities;

import java.util.List;

public class SecondHouseDetailSameBean {
    private String name;
    private int buildyear;
    private int houseavgprice;
    private int totalbuildingnums;
    private int totalhousenums;
    private int id;
    /**
     * fnum and totalhousenums are set independently of data. Neither is kept equal to data.size(),
     * so the list may hold a different number of rows than the counts say.
     */
    private int fnum;
    private String xiaoqu_pic;
    /**
     * setData keeps the caller's list and getData returns that same object; it is null until set.
     */
    private List<FangyuanBean> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBuildyear() {
        return buildyear;
    }

    public void setBuildyear(int buildyear) {
        this.buildyear = buildyear;
    }

    public int getHouseavgprice() {
        return houseavgprice;
    }

    public void setHouseavgprice(int houseavgprice) {
        this.houseavgprice = houseavgprice;
    }

    public int getTotalbuildingnums() {
        return totalbuildingnums;
    }

    public void setTotalbuildingnums(int totalbuildingnums) {
        this.totalbuildingnums = totalbuildingnums;
    }

    public int getTotalhousenums() {
        return totalhousenums;
    }

    public void setTotalhousenums(int totalhousenums) {
        this.totalhousenums = totalhousenums;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFnum() {
        return fnum;
    }

    public void setFnum(int fnum) {
        this.fnum = fnum;
    }

    public String getXiaoqu_pic() {
        return xiaoqu_pic;
    }

    public void setXiaoqu_pic(String xiaoqu_pic) {
        this.xiaoqu_pic = xiaoqu_pic;
    }

    public List<FangyuanBean> getData() {
        return data;
    }

    public void setData(List<FangyuanBean> data) {
        this.data = data;
    }

}
