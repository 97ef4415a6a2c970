/*
 * Carries one new-house project's detail with accessors only, plus a nested LpUrlBean for named
 * photo groups. It is Serializable so it can travel in a Bundle or Intent; that works because
 * LpUrlBean is Serializable and keeps its photos in an ArrayList, while labels must hold a
 * serializable List when set. Most values stay as text, so parsing, formatting and checks are left
 * to readers.
 */
package com.dalnezo.house.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one new-house project. Serializable, since it is handed on in a Bundle and an Intent.
 */
public class NewHouseDetailBean implements Serializable {
    private String name;
    private String address;
    private String areaName;
    private String developer;
    private String des;
    private String decorationdesc;
    private String floor;
    /**
     * A single String distinct from the labels list; the two are set separately and nothing here
     * keeps them in step.
     */
    private String label;
    /**
     * Both times are kept as text, so ordering or comparing them needs parsing first.
     */
    private String handhousetime;
    private String opentime;
    private String licencenum;
    private String salesofficesaddress;
    /**
     * Text rather than a number, so leading zeros and separators survive; an int would drop them.
     */
    private String salesofficestelephone;
    /**
     * Held as text; nothing here checks its form before it is shared.
     */
    private String share_url;
    private String wytype;
    private String yongtu;
    /**
     * Coordinates are text; e.g. Double.parseDouble("31.2") gives 31.2, while a null or empty
     * value throws, so check before parsing.
     */
    private String latitude;
    private String longitude;
    /**
     * Defaults to 0 when unset, as do the other int fields below.
     */
    private int guanzhu;
    /**
     * Stored apart from lp_url, so it need not equal the sum of the photo group sizes; count the
     * lists when indexing.
     */
    private int pic_num;
    /**
     * An int that reads 0 when never set, so a reader cannot tell a missing status from 0.
     */
    private int status;
    private int houseavgprice;
    /**
     * buildarea is a double while totalarea stays text, so they cannot be compared without parsing
     * totalarea.
     */
    private double buildarea;
    private String totalarea;
    private String greenrate;
    private String volumeRate;
    private String chewei;
    /**
     * Null, not empty, when never set; Bundle writing fails if the List assigned is not
     * Serializable.
     */
    private List<String> labels;
    /**
     * Null when never set; each item is an LpUrlBean, whose Serializable marker lets the list's
     * items be written with the bean.
     */
    private List<LpUrlBean> lp_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDecorationdesc() {
        return decorationdesc;
    }

    public void setDecorationdesc(String decorationdesc) {
        this.decorationdesc = decorationdesc;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHandhousetime() {
        return handhousetime;
    }

    public void setHandhousetime(String handhousetime) {
        this.handhousetime = handhousetime;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getLicencenum() {
        return licencenum;
    }

    public void setLicencenum(String licencenum) {
        this.licencenum = licencenum;
    }

    public String getSalesofficesaddress() {
        return salesofficesaddress;
    }

    public void setSalesofficesaddress(String salesofficesaddress) {
        this.salesofficesaddress = salesofficesaddress;
    }

    public String getSalesofficestelephone() {
        return salesofficestelephone;
    }

    public void setSalesofficestelephone(String salesofficestelephone) {
        this.salesofficestelephone = salesofficestelephone;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getWytype() {
        return wytype;
    }

    public void setWytype(String wytype) {
        this.wytype = wytype;
    }

    public String getYongtu() {
        return yongtu;
    }

    public void setYongtu(String yongtu) {
        this.yongtu = yongtu;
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

    public int getGuanzhu() {
        return guanzhu;
    }

    public void setGuanzhu(int guanzhu) {
        this.guanzhu = guanzhu;
    }

    public int getPic_num() {
        return pic_num;
    }

    public void setPic_num(int pic_num) {
        this.pic_num = pic_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHouseavgprice() {
        return houseavgprice;
    }

    public void setHouseavgprice(int houseavgprice) {
        this.houseavgprice = houseavgprice;
    }

    public double getBuildarea() {
        return buildarea;
    }

    public void setBuildarea(double buildarea) {
        this.buildarea = buildarea;
    }

    public String getTotalarea() {
        return totalarea;
    }

    public void setTotalarea(String totalarea) {
        this.totalarea = totalarea;
    }

    public String getGreenrate() {
        return greenrate;
    }

    public void setGreenrate(String greenrate) {
        this.greenrate = greenrate;
    }

    public String getVolumeRate() {
        return volumeRate;
    }

    public void setVolumeRate(String volumeRate) {
        this.volumeRate = volumeRate;
    }

    public String getChewei() {
        return chewei;
    }

    public void setChewei(String chewei) {
        this.chewei = chewei;
    }

    public List<String> getLabels() {
        return labels;
    }

    /**
     * Stores the list as given without copying, so later edits to it show through getLabels.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<LpUrlBean> getLp_url() {
        return lp_url;
    }

    /**
     * Keeps the caller's list itself, so adding a group afterwards changes this bean too.
     */
    public void setLp_url(List<LpUrlBean> lp_url) {
        this.lp_url = lp_url;
    }

    /**
     * One named group of photos.
     */
    public static class LpUrlBean implements Serializable {
        /**
         * The group's title, kept apart from its photo list.
         */
        private String name;
        /**
         * Declared as ArrayList, which is Serializable, so this field never blocks writing the
         * enclosing bean, unlike a List field whose runtime type could be any list.
         */
        private ArrayList<String> url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the stored list itself, so changes by a caller reach this group.
         */
        public ArrayList<String> getUrl() {
            return url;
        }

        /**
         * Takes an ArrayList, so callers holding another List type must copy it into one first;
         * the list is stored without copying.
         */
        public void setUrl(ArrayList<String> url) {
            this.url = url;
        }
    }
}
