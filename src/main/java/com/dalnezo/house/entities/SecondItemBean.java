/*
 * Holds one listing's fields as plain mutable state, with a getter and setter for each field and
 * no logic, validation or derived values, so whatever a caller or parser sets is returned
 * unchanged. Counts, floor numbers and the flag-like integers default to 0, and the strings and
 * the list default to null until set.
 */
package com.dalnezo.house.entities;

import java.util.List;

public class SecondItemBean {
    private String sn;
    private String name;
    private String address;
    private String owner;
    /**
     * buildyear and createtime are kept as raw strings and nothing here parses or checks them, so
     * consumers must handle any format, including null.
     */
    private String buildyear;
    /**
     * Room, hall and toilet counts are separate ints; formatting them into a layout string is left
     * to callers.
     */
    private int roomnums;
    private int hallnums;
    private int toiletnums;
    private int floorno;
    private int totalhousenums;
    private String chaoxiang_name;
    private String zhuangxiu;
    /**
     * Area and prices are doubles, so when concatenated into text they print with a decimal point,
     * e.g. 3000.0 rather than 3000.
     */
    private double buildarea;
    private double intentprice;
    private String housesourcetitle;
    private String xiaoqu_name;
    private String createtime;
    private double jun_jia;
    /**
     * Package-private, so code in this package can also reach it directly; it starts false and is
     * read and written through isChecked and setChecked.
     */
    boolean isChecked;
    /**
     * The list reference is stored and returned as given, so a change made through either the
     * caller's reference or the getter's result is visible in the bean.
     */
    private List<String> url;
    private String titlepicurl;
    /**
     * isvideo, IsTimeLimitSoleContract and keystatus are ints rather than booleans, and the bean
     * places no limit on which values they hold.
     */
    private  int isvideo;
    /**
     * Capitalised field name; its setter assigns it without "this." because the parameter name
     * differs from it in case.
     */
    private int IsTimeLimitSoleContract;
    private int keystatus;

    /**
     * Boolean getter in the is-prefix form, so it carries the same name as the field it returns.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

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

    public int getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(int isvideo) {
        this.isvideo = isvideo;
    }

    public int getIsTimeLimitSoleContract() {
        return IsTimeLimitSoleContract;
    }

    public void setIsTimeLimitSoleContract(int isTimeLimitSoleContract) {
        IsTimeLimitSoleContract = isTimeLimitSoleContract;
    }

    public int getKeystatus() {
        return keystatus;
    }

    public void setKeystatus(int keystatus) {
        this.keystatus = keystatus;
    }
}
