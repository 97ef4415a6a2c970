/*
 * Holds one floor plan's picture and size figures as plain fields with no logic.
 */
package com.dalnezo.house.entities;

/**
 * Detail of one floor plan; url is its picture.
 */
public class HouseTypeDetailBean {
    private String url;
    /**
     * These counts default to 0 when absent, so a missing value looks like zero.
     */
    private int roomnums;
    private int hallnums;
    private int toiletnums;
    /**
     * A double, so 89.5 keeps its fraction while 90 prints as "90.0" unless formatted.
     */
    private double buildarea;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public double getBuildarea() {
        return buildarea;
    }

    public void setBuildarea(double buildarea) {
        this.buildarea = buildarea;
    }
}
