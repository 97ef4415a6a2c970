/*
 * Mutable bean of a user's numeric id and nickname; id is 0 and nickname null until set.
 */
package com.dalnezo.house.entities;

/**
 * The profile of the signed-in user.
 */
public class UserInfoBean {
    private int id;
    private String nickname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
