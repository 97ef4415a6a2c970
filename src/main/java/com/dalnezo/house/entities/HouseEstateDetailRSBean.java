/*
 * Holds one house record as plain mutable fields, each getter and setter storing and returning the
 * value unchanged with no validation or derived values. Compared with FangyuanBean, it uses a
 * double for intentprice and jun_jia and an int for buildyear. It has no xiaoqu_name, dizhi or
 * isvideo fields.
 */
package com.dalnezo.house.entities;

import java.util.List;

public class HouseEstateDetailRSBean {
    private double buildarea;
    private String address;
    private int floorno;
    private String createtime;
    private int hallnums;
    private String zhuangxiu;
    private String housesourcetitle;
    /**
     * An int here, so a year sent as text must be parsed before it is set. An unset bean reads 0
     * rather than null.
     */
    private int buildyear;
    private String owner;
    private String name;
    private String sn;
    /**
     * A double, so fractions such as 250.5 are kept. Copying into the int intentprice of
     * FangyuanBean or AllRentBean with a cast drops them.
     */
    private double intentprice;
    private int roomnums;
    /**
     * A double alongside intentprice and buildarea. Nothing here computes it from them, so it is
     * only as consistent as the setter calls make it.
     */
    private double jun_jia;
    private String chaoxiang_name;
    /**
     * setUrl keeps the caller's list and getUrl returns that same object, so edits through either
     * reference change this bean; it is null until set.
     */
    private List<String> url;
    private int toiletnums;
    private int totalhousenums;
    /**
     * A separate String, and nothing fills it from the url list.
     */
    private String titlepicurl;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getHousesourcetitle() {
        return housesourcetitle;
    }

    public void setHousesourcetitle(String housesourcetitle) {
        this.housesourcetitle = housesourcetitle;
    }

    public int getRoomnums() {
        return roomnums;
    }

    public void setRoomnums(int roomnums) {
        this.roomnums = roomnums;
    }

    public int getHallnums() {
        return hallnums;
    }

    public void setHallnums(int hallnums) {
        this.hallnums = hallnums;
    }

    public int getToiletnums() {
        return toiletnums;
    }

    public void setToiletnums(int toiletnums) {
        this.toiletnums = toiletnums;
    }

    public int getFloorno() {
        return floorno;
    }

    public void setFloorno(int floorno) {
        this.floorno = floorno;
    }

    public String getZhuangxiu() {
        return zhuangxiu;
    }

    public void setZhuangxiu(String zhuangxiu) {
        this.zhuangxiu = zhuangxiu;
    }

    public double getBuildarea() {
        return buildarea;
    }

    public void setBuildarea(double buildarea) {
        this.buildarea = buildarea;
    }

    public double getIntentprice() {
        return intentprice;
    }

    public void setIntentprice(double intentprice) {
        this.intentprice = intentprice;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBuildyear() {
        return buildyear;
    }

    public void setBuildyear(int buildyear) {
        this.buildyear = buildyear;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public double getJun_jia() {
        return jun_jia;
    }

    public void setJun_jia(double jun_jia) {
        this.jun_jia = jun_jia;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public int getTotalhousenums() {
        return totalhousenums;
    }

    public void setTotalhousenums(int totalhousenums) {
        this.totalhousenums = totalhousenums;
    }

    public String getChaoxiang_name() {
        return chaoxiang_name;
    }

    public void setChaoxiang_name(String chaoxiang_name) {
        this.chaoxiang_name = chaoxiang_name;
    }

    public String getTitlepicurl() {
        return titlepicurl;
    }

    public void setTitlepicurl(String titlepicurl) {
        this.titlepicurl = titlepicurl;
    }
}
