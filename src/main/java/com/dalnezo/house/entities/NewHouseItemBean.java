/*
 * A plain get/set bean for one new-house project: numeric id, name, address, title picture URL,
 * average price as an int, a status code and a list of label strings.
 */
package com.dalnezo.house.entities;

import java.util.List;

/**
 * One new-house project row; status 1 on sale, 2 for sale soon, 3 sold out.
 */
public class NewHouseItemBean {
    private int id;
    private String name;
    private String address;
    private String titlepicurl;
    private int houseavgprice;
    /**
     * The default 0 matches none of the three status codes, so a row whose status was never set
     * has no sale state.
     */
    private int status;
    /**
     * The setter stores the given list itself, and labels stays null until set, so callers check
     * it before iterating.
     */
    private List<String> labels;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitlepicurl() {
        return titlepicurl;
    }

    public void setTitlepicurl(String titlepicurl) {
        this.titlepicurl = titlepicurl;
    }

    public int getHouseavgprice() {
        return houseavgprice;
    }

    public void setHouseavgprice(int houseavgprice) {
        this.houseavgprice = houseavgprice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
