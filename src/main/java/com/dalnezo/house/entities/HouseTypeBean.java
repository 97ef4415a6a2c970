/*
 * Describes one floor plan by id, label, picture link and room counts, with accessors only.
 * HouseTypeDetailBean carries the same counts and area but no id or label.
 */
package com.dalnezo.house.entities;

/**
 * One floor plan of a new-house project.
 */
public class HouseTypeBean {
    /**
     * Reads 0 when never set.
     */
    private int id;
    private String label;
    /**
     * The picture link here is named pic_url, while HouseTypeDetailBean calls its picture url.
     */
    private String pic_url;
    /**
     * The three counts default to 0 when absent, so a missing count reads as zero.
     */
    private int roomnums;
    private int hallnums;
    private int toiletnums;
    /**
     * A double, so fractions survive; 90 prints as "90.0" through Double.toString, so format it
     * before display.
     */
    private double buildarea;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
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
