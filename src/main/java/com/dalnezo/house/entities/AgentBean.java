/*
 * Holds one agent's fields as plain getters and setters with no logic. The String fields stay null
 * and the int fields stay 0 when never set, so readers must handle both before display.
 */
package com.dalnezo.house.entities;

/**
 * One agent, keyed by user_code.
 */
public class AgentBean {
    /**
     * Kept as a String, so compare keys with equals rather than ==.
     */
    private String user_code;
    private String name;
    private String avatar;
    private String area;
    private String telephone;
    private String gerenjieshao;
    /**
     * Held as text; no date parsing happens here, so callers get exactly what was set.
     */
    private String time;
    /**
     * This and the four int fields after it default to 0 when absent, so a reader cannot tell a
     * missing value from a real 0.
     */
    private int guanzhu;
    private int chushou_num;
    private int chuzu_num;
    private int fangwenliang;
    private int congye_time;

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getGerenjieshao() {
        return gerenjieshao;
    }

    public void setGerenjieshao(String gerenjieshao) {
        this.gerenjieshao = gerenjieshao;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getGuanzhu() {
        return guanzhu;
    }

    public void setGuanzhu(int guanzhu) {
        this.guanzhu = guanzhu;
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

    public int getFangwenliang() {
        return fangwenliang;
    }

    public void setFangwenliang(int fangwenliang) {
        this.fangwenliang = fangwenliang;
    }

    public int getCongye_time() {
        return congye_time;
    }

    public void setCongye_time(int congye_time) {
        this.congye_time = congye_time;
    }
}
