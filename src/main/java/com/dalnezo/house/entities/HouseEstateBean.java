/*
 * Holds one estate row with plain accessors and no logic. Unlike HouseEstateDetailBean it is not
 * Serializable, so it cannot be put into a Bundle or Intent as a Serializable extra.
 */
package com.dalnezo.house.entities;

import java.util.List;

/**
 * One estate row.
 */
public class HouseEstateBean {
    private int id;
    private String name;
    private String address;
    private int chushou_num;
    private int chuzu_num;
    /**
     * An int field, so it holds whole numbers only and reads 0 when unset.
     */
    private int houseavgprice;
    /**
     * Stored apart from url, so it need not equal url.size(); index by the list itself.
     */
    private int pic_num;
    /**
     * Null when never set; check before reading its size or items.
     */
    private List<String> url;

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

    public int getChushou_num() {
        return chushou_num;
    }

    public void setChushou_num(int chushou_num) {
        this.chushou_num = chushou_num;
    }

    public int getChuzu_num() {
        return chuzu_num;
    }

    public void setChuzu_num(int chuzu_num) {
        this.chuzu_num = chuzu_num;
    }

    public int getHouseavgprice() {
        return houseavgprice;
    }

    public void setHouseavgprice(int houseavgprice) {
        this.houseavgprice = houseavgprice;
    }

    public int getPic_num() {
        return pic_num;
    }

    public void setPic_num(int pic_num) {
        this.pic_num = pic_num;
    }

    public List<String> getUrl() {
        return url;
    }

    /**
     * Keeps the list as given without copying, so changes to it later show through getUrl.
     */
    public void setUrl(List<String> url) {
        this.url = url;
    }
}
