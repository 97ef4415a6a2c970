/*
 * Carries one entrust as seven Strings and an int status, with accessors only. Since status 0
 * marks review and is also the int default, an entrust whose status was never set reads as under
 * review.
 */
package com.dalnezo.house.entities;

/**
 * One entrust to sell or rent; status 0 is under review.
 */
public class MyEntrustBean {
    private String title;
    /**
     * Three separate strings; joining them for display is left to the caller.
     */
    private String dong;
    private String dan;
    private String men;
    /**
     * Text, so nothing here checks that it is numeric.
     */
    private String price;
    private String custom_name;
    private String custom_phone;
    /**
     * Reads 0 when never set, the same as under review.
     */
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDong() {
        return dong;
    }

    public void setDong(String dong) {
        this.dong = dong;
    }

    public String getDan() {
        return dan;
    }

    public void setDan(String dan) {
        this.dan = dan;
    }

    public String getMen() {
        return men;
    }

    public void setMen(String men) {
        this.men = men;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCustom_name() {
        return custom_name;
    }

    public void setCustom_name(String custom_name) {
        this.custom_name = custom_name;
    }

    public String getCustom_phone() {
        return custom_phone;
    }

    public void setCustom_phone(String custom_phone) {
        this.custom_phone = custom_phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
