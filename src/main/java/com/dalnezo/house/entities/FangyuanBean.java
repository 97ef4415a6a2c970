/*
 * Holds one house-source row as plain mutable fields, each with a getter and setter that store and
 * return the value unchanged, with no checks or derived values. HouseSourceBeanData and
 * SecondHouseDetailSameBean each carry a List of these in their data field. Unset numbers read as
 * 0, and unset Strings and the url list read as null.
 */
package com.dalnezo.house.entities;

import java.util.List;

public class FangyuanBean {
    /**
     * A double, so a value such as 89.5 survives, while the other numeric fields are ints.
     */
    private double buildarea;
    /**
     * address and dizhi are separate fields, and setting one never changes the other.
     */
    private String address;
    private int floorno;
    private String createtime;
    private int hallnums;
    private String zhuangxiu;
    private String housesourcetitle;
    private String owner;
    private String name;
    private String sn;
    /**
     * An int here, as in AllRentBean, but a double in HouseEstateDetailRSBean, so moving a value
     * between them by cast drops any fraction.
     */
    private int intentprice;
    private int roomnums;
    private String xiaoqu_name;
    /**
     * Any int is accepted. An unset bean reads 0, so callers cannot tell an unset value from an
     * explicit 0.
     */
    private int isvideo;
    private String chaoxiang_name;
    /**
     * A String, unlike the int buildyear of HouseEstateDetailRSBean and SecondHouseDetailSameBean.
     */
    private String buildyear;
    /**
     * setUrl stores the caller's list and getUrl returns that same object, so changes made through
     * either reference show up in this bean.
     */
    private List<String> url;
    private int toiletnums;
    private int totalhousenums;
    private String dizhi;
    /**
     * An int here but a double in HouseEstateDetailRSBean; an (int) cast turns 15234.8 into 15234.
     */
    private int jun_jia;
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

    public int getJun_jia() {
        return jun_jia;
    }

    public void setJun_jia(int jun_jia) {
        this.jun_jia = jun_jia;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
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

    public String getBuildyear() {
        return buildyear;
    }

    public void setBuildyear(String buildyear) {
        this.buildyear = buildyear;
    }

    public String getXiaoqu_name() {
        return xiaoqu_name;
    }

    public void setXiaoqu_name(String xiaoqu_name) {
        this.xiaoqu_name = xiaoqu_name;
    }

    public String getTitlepicurl() {
        return titlepicurl;
    }

    public void setTitlepicurl(String titlepicurl) {
        this.titlepicurl = titlepicurl;
    }

    public int getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(int isvideo) {
        this.isvideo = isvideo;
    }

}
