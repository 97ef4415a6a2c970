/*
 * Carries one estate's detail with accessors only and no logic. It is Serializable so it can be
 * handed on in a Bundle; every field is a String, a primitive or a List of Strings, so writing it
 * works as long as the list assigned to url is itself serializable, as ArrayList is.
 */
package com.dalnezo.house.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one estate. Serializable, since it is handed on in a Bundle.
 */
public class HouseEstateDetailBean implements Serializable {
    private String name;
    private String address;
    private String cityName;
    private String developer;
    private String property;
    private String uptownclasses;
    /**
     * Coordinates kept as text; parse before any map or distance use, e.g.
     * Double.parseDouble("120.1") gives 120.1, while null or empty input throws.
     */
    private String latitude;
    private String longitude;
    /**
     * Defaults to 0 when unset, like the other int here.
     */
    private int guanzhu;
    private int houseavgprice;
    /**
     * A String here, while AllRentDetailBean keeps its buildyear as an int, so code shared between
     * the two must convert.
     */
    private String buildyear;
    /**
     * buildarea is a double while totalarea below stays text, so the two cannot be compared
     * without parsing totalarea.
     */
    private double buildarea;
    private String totalarea;
    /**
     * Both rates are kept as text, so no rounding or unit change happens here.
     */
    private String greenrate;
    /**
     * Named in camel case unlike most fields here, so any mapping by field name must use
     * volumeRate exactly.
     */
    private String volumeRate;
    private String propertyfee;
    private List<String> url;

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

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getUptownclasses() {
        return uptownclasses;
    }

    public void setUptownclasses(String uptownclasses) {
        this.uptownclasses = uptownclasses;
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

    public int getHouseavgprice() {
        return houseavgprice;
    }

    public void setHouseavgprice(int houseavgprice) {
        this.houseavgprice = houseavgprice;
    }

    public String getBuildyear() {
        return buildyear;
    }

    public void setBuildyear(String buildyear) {
        this.buildyear = buildyear;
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

    public String getPropertyfee() {
        return propertyfee;
    }

    public void setPropertyfee(String propertyfee) {
        this.propertyfee = propertyfee;
    }

    /**
     * Returns the stored list itself, so edits by a caller change this bean.
     */
    public List<String> getUrl() {
        return url;
    }

    /**
     * Stores the list as given; if it is a List type that is not Serializable, writing the bean
     * into a Bundle fails with NotSerializableException.
     */
    public void setUrl(List<String> url) {
        this.url = url;
    }
}
