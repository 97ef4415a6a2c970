/*
 * A get/set bean for one news row holding id, category id, name, title, time added and picture
 * path, with snake_case kept in field and accessor names.
 */
package com.dalnezo.house.entities;

/**
 * One news row; img is a path on the news host.
 */
public class NewsBean {
    private int id;
    /**
     * An int that is 0 while unset.
     */
    private int category_id;
    private String name;
    private String title;
    /**
     * Kept as text exactly as received; nothing here parses or formats it.
     */
    private String add_time;
    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
