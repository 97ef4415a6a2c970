/*
 * Carries one guide's five text fields with no logic. Every field is a String, which serializes as
 * it is, so the whole bean can go into an Intent without further work.
 */
package com.dalnezo.house.entities;

import java.io.Serializable;

/**
 * One buying guide. Serializable, since it is handed on in an Intent.
 */
public class GuideBean implements Serializable {
    private String title;
    private String description;
    /**
     * Kept as text, so any date formatting or sorting by it needs parsing first.
     */
    private String add_time;
    private String img;
    /**
     * A String like the other fields, which keeps the bean serializable with nothing extra to
     * check.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
