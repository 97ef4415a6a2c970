/*
 * Carries one rental's details as getters and setters with no logic, so every rule about values
 * lies with whoever fills or reads it. Being Serializable, it can travel in a Bundle only if each
 * non-null field value can be serialized too, which covers the url list and the nested owner_info.
 */
package com.dalnezo.house.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one rental. Serializable, since it is handed on in a Bundle.
 */
public class AllRentDetailBean implements Serializable {
    /**
     * Kept as a String, so compare it with equals rather than ==.
     */
    private String sn;
    private String name;
    private String xiaoqu_name;
    private String address;
    private String chanquan_name;
    private String chaoxiang_name;
    private String zhuangxiu;
    /**
     * Coordinates are text; a caller needing numbers must parse them, e.g.
     * Double.parseDouble("30.5") gives 30.5, while null throws NullPointerException and an empty
     * string throws NumberFormatException.
     */
    private String latitude;
    private String longitude;
    /**
     * An int here, while HouseEstateDetailBean keeps its buildyear as a String, so code shared
     * between the two must convert.
     */
    private int buildyear;
    /**
     * These three counts default to 0 when absent, so a missing count reads the same as zero.
     */
    private int roomnums;
    private int hallnums;
    private int toiletnums;
    /**
     * Two independent ints; nothing here keeps floorno within 1..totalfloorno, so readers should
     * not assume floorno <= totalfloorno.
     */
    private int floorno;
    private int totalfloorno;
    /**
     * A double, so values like 89.5 keep their fraction; format it before showing, since 90 prints
     * as "90.0" through Double.toString.
     */
    private double buildarea;
    /**
     * An int, unlike propertyfee, which stays text; the two cannot be combined without parsing the
     * fee first.
     */
    private int intentprice;
    private String propertyfee;
    /**
     * Null, not empty, when never set; check for null before taking url.get(0).
     */
    private List<String> url;
    /**
     * Uses the nested type of SecondHouseDetailBean; writing this bean into a Bundle requires that
     * type to be Serializable as well, or a non-null value throws NotSerializableException.
     */
    private SecondHouseDetailBean.OwnerInfoBean owner_info;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getXiaoqu_name() {
        return xiaoqu_name;
    }

    public void setXiaoqu_name(String xiaoqu_name) {
        this.xiaoqu_name = xiaoqu_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChanquan_name() {
        return chanquan_name;
    }

    public void setChanquan_name(String chanquan_name) {
        this.chanquan_name = chanquan_name;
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getBuildyear() {
        return buildyear;
    }

    public void setBuildyear(int buildyear) {
        this.buildyear = buildyear;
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

    public int getTotalfloorno() {
        return totalfloorno;
    }

    public void setTotalfloorno(int totalfloorno) {
        this.totalfloorno = totalfloorno;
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

    public String getPropertyfee() {
        return propertyfee;
    }

    public void setPropertyfee(String propertyfee) {
        this.propertyfee = propertyfee;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this bean.
     */
    public List<String> getUrl() {
        return url;
    }

    /**
     * Stores the given list without copying, so later changes to that list show through getUrl.
     */
    public void setUrl(List<String> url) {
        this.url = url;
    }

    public SecondHouseDetailBean.OwnerInfoBean getOwner_info() {
        return owner_info;
    }

    /**
     * Any value set here must be serializable for the whole bean to pass through a Bundle.
     */
    public void setOwner_info(SecondHouseDetailBean.OwnerInfoBean owner_info) {
        this.owner_info = owner_info;
    }
}
