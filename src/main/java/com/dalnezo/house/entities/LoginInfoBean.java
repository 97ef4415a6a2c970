package com.dalnezo.house.entities;

/**
 * The user id returned by a login.
 */
public class LoginInfoBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
