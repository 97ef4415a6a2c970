/*
 * Holds one rental listing as plain mutable fields with a getter and setter for each, and no
 * checks or derived values, so whatever a caller sets is returned unchanged. Unset ints and the
 * double read as 0, and unset Strings and the url list read as null. AllRentBeanData and
 * AllRentDetailSameBeanData each carry a List of these in their data field.
 */
package com.dalnezo.house.entities;

import java.util.List;

public class AllRentBean {
    /**
     * A String here, while HouseEstateDetailRSBean and SecondHouseDetailSameBean keep buildyear as
     * an int. Copying between them therefore needs parsing or formatting, and Integer.parseInt
     * throws on a null or non-numeric value.
     */
    private String buildyear;
    private String address;
    /**
     * Nothing ties floorno to totalfloorno below, so a value above it is stored as given.
     */
    private int floorno;
    /**
     * Kept as an unparsed String, and nothing here checks its format.
     */
    private String createtime;
    private int hallnums;
    private String zhuangxiu;
    private String titlepicurl;
    private String owner;
    private String name;
    private String sn;
    /**
     * An int here, whereas HouseEstateDetailRSBean uses a double. A cast such as (int) 1234.5
     * drops the fraction and gives 1234.
     */
    private int intentprice;
    private int roomnums;
    private int totalfloorno;
    private String xiaoqu_name;
    private String housesourcetitle;
    private String chaoxiang_name;
    /**
     * setUrl keeps the caller's list itself and getUrl hands back that same object, so adding to
     * or clearing it from either side changes this bean.
     */
    private List<String> url;
    /**
     * Stored on its own: nothing keeps pic_num equal to url.size(), so a reader should not assume
     * they match.
     */
    private int pic_num;
    private int toiletnums;
    private int totalhousenums;
    /**
     * The only floating-point field here; every other number in this class is an int.
     */
    private double buildarea;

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

    public int getIntentprice() {
        return intentprice;
    }

    public void setIntentprice(int intentprice) {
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

    public String getBuildyear() {
        return buildyear;
    }

    public void setBuildyear(String buildyear) {
        this.buildyear = buildyear;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getPic_num() {
        return pic_num;
    }

    public void setPic_num(int pic_num) {
        this.pic_num = pic_num;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public String getTitlepicurl() {
        return titlepicurl;
    }

    public void setTitlepicurl(String titlepicurl) {
        this.titlepicurl = titlepicurl;
    }

    public String getXiaoqu_name() {
        return xiaoqu_name;
    }

    public void setXiaoqu_name(String xiaoqu_name) {
        this.xiaoqu_name = xiaoqu_name;
    }

    public int getTotalfloorno() {
        return totalfloorno;
    }

    public void setTotalfloorno(int totalfloorno) {
        this.totalfloorno = totalfloorno;
    }
}
