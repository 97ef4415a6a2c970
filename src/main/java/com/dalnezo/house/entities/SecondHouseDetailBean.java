/*
 * Carries every field of one second-hand listing, from location and layout to prices, media and
 * owner contact, as a mutable bean whose getters and setters mirror the snake_case and
 * run-together field names. The nested OwnerInfoBean holds the owner's telephone and is reached
 * through owner_info. Both classes implement Serializable because Java serialization of the outer
 * object also writes owner_info and the url list, and a field of a non-serializable type would
 * make that write fail.
 */
package com.dalnezo.house.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one second-hand listing. Serializable, since it is handed on in a Bundle and an Intent.
 */
public class SecondHouseDetailBean implements Serializable {
    /**
     * With no serialVersionUID declared, Java derives one from the class's fields and methods, so
     * a serialized copy only reads back into the same class shape.
     */
    private String sn;
    private String name;
    private String xiaoqu_name;
    private String address;
    private String quyu_name;
    private String developer;
    /**
     * buildyear is kept as a String, so any year arithmetic has to parse it first.
     */
    private String buildyear;
    private String chanquan_name;
    private String chaoxiang_name;
    private String zhuangxiu;
    private String zhuangxiu_fenge;
    private String housesourcedesc;
    /**
     * Coordinates are Strings; a map or distance call needs Double.parseDouble first, which throws
     * on empty or malformed text.
     */
    private String latitude;
    private String longitude;
    private String share_url;
    private String videourl;
    /**
     * isvideo is an int flag rather than a boolean, so callers compare it with a number; videourl
     * is a separate field and may be null whatever isvideo holds.
     */
    private int isvideo;
    /**
     * Room, hall and toilet counts and the floor numbers default to 0 when unset, which looks the
     * same as a real zero.
     */
    private int roomnums;
    private int hallnums;
    private int toiletnums;
    private int floorno;
    private int totalfloorno;
    /**
     * Area and the three money values are doubles, while yue_gong is an int and propertyfee a
     * String, so each needs its own formatting.
     */
    private double buildarea;
    /**
     * intentprice, mei_ping and shou_fu are set independently; nothing here derives one from
     * another or from buildarea.
     */
    private double intentprice;
    private double mei_ping;
    private double shou_fu;
    private int yue_gong;
    private String propertyfee;
    /**
     * Picture URLs. The field is null unless set, and the setter keeps the caller's list rather
     * than a copy, so later changes to that list show here.
     */
    private List<String> url;
    /**
     * Null unless set; getOwner_info().getTelephone() then throws NullPointerException, so check
     * the owner first.
     */
    private OwnerInfoBean owner_info;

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

    public String getQuyu_name() {
        return quyu_name;
    }

    public void setQuyu_name(String quyu_name) {
        this.quyu_name = quyu_name;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getBuildyear() {
        return buildyear;
    }

    public void setBuildyear(String buildyear) {
        this.buildyear = buildyear;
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

    public String getZhuangxiu_fenge() {
        return zhuangxiu_fenge;
    }

    public void setZhuangxiu_fenge(String zhuangxiu_fenge) {
        this.zhuangxiu_fenge = zhuangxiu_fenge;
    }

    public String getHousesourcedesc() {
        return housesourcedesc;
    }

    public void setHousesourcedesc(String housesourcedesc) {
        this.housesourcedesc = housesourcedesc;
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

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public int getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(int isvideo) {
        this.isvideo = isvideo;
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

    public double getIntentprice() {
        return intentprice;
    }

    public void setIntentprice(double intentprice) {
        this.intentprice = intentprice;
    }

    public double getMei_ping() {
        return mei_ping;
    }

    public void setMei_ping(double mei_ping) {
        this.mei_ping = mei_ping;
    }

    public double getShou_fu() {
        return shou_fu;
    }

    public void setShou_fu(double shou_fu) {
        this.shou_fu = shou_fu;
    }

    public int getYue_gong() {
        return yue_gong;
    }

    public void setYue_gong(int yue_gong) {
        this.yue_gong = yue_gong;
    }

    public String getPropertyfee() {
        return propertyfee;
    }

    public void setPropertyfee(String propertyfee) {
        this.propertyfee = propertyfee;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public OwnerInfoBean getOwner_info() {
        return owner_info;
    }

    public void setOwner_info(OwnerInfoBean owner_info) {
        this.owner_info = owner_info;
    }

    /**
     * The owner's contact.
     */
    public static class OwnerInfoBean implements Serializable {
        /**
         * Serializable as well, since it is written along with the outer object; telephone is null
         * until set.
         */
        private String telephone;

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
