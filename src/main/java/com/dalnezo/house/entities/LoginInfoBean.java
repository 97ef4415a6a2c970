package com.dalnezo.house.entities;

/**
 * The user id returned by a login.
 */
public class LoginInfoBean {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
