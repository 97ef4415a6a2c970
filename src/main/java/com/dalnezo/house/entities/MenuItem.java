package com.dalnezo.house.entities;

/**
 * One home menu entry; img is a path on the listing host.
 */
public class MenuItem {
    private String title;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
