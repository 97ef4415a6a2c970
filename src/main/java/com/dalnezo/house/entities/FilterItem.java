/*
 * Groups the option lists for fourteen filter categories, each a List<Condition> with its own
 * getter and setter and no link between them. Each list stays null until set. Getters return the
 * stored list itself, so edits made through a returned list change this object. Any one list is
 * the kind of input ConditionListPopup takes.
 */
package com.dalnezo.house.entities;

import java.util.List;

public class FilterItem {

    /**
     * A list passed on to ConditionListPopup must not be null, because its constructor calls
     * size() on it. An empty list there shows the empty view instead of rows.
     */
    private List<Condition> area;
    /**
     * fyprice and zfprice are separate lists; setting one leaves the other null or unchanged.
     */
    private List<Condition> fyprice;
    private List<Condition> mianji;
    private List<Condition> fyear;
    private List<Condition> fchangxiang;
    /**
     * Entries keep the order they were set in. ConditionListPopup reports selections by row
     * position, so a caller mapping a position back to a Condition must use the same list.
     */
    private List<Condition> fyongtu;
    private List<Condition> cheku;
    private List<Condition> zhuangxiu;
    private List<Condition> ffloor;
    private List<Condition> zfprice;
    private List<Condition> fnums;
    private List<Condition> xqtype;
    /**
     * lp_status and lp_avgprice follow the same pattern: independent, null until set, and returned
     * by reference.
     */
    private List<Condition> lp_status;
    private List<Condition> lp_avgprice;

    public List<Condition> getArea() {
        return area;
    }

    public void setArea(List<Condition> area) {
        this.area = area;
    }

    public List<Condition> getFyprice() {
        return fyprice;
    }

    public void setFyprice(List<Condition> fyprice) {
        this.fyprice = fyprice;
    }

    public List<Condition> getMianji() {
        return mianji;
    }

    public void setMianji(List<Condition> mianji) {
        this.mianji = mianji;
    }

    public List<Condition> getFyear() {
        return fyear;
    }

    public void setFyear(List<Condition> fyear) {
        this.fyear = fyear;
    }

    public List<Condition> getFchangxiang() {
        return fchangxiang;
    }

    public void setFchangxiang(List<Condition> fchangxiang) {
        this.fchangxiang = fchangxiang;
    }

    public List<Condition> getFyongtu() {
        return fyongtu;
    }

    public void setFyongtu(List<Condition> fyongtu) {
        this.fyongtu = fyongtu;
    }

    public List<Condition> getCheku() {
        return cheku;
    }

    public void setCheku(List<Condition> cheku) {
        this.cheku = cheku;
    }

    public List<Condition> getZhuangxiu() {
        return zhuangxiu;
    }

    public void setZhuangxiu(List<Condition> zhuangxiu) {
        this.zhuangxiu = zhuangxiu;
    }

    public List<Condition> getFfloor() {
        return ffloor;
    }

    public void setFfloor(List<Condition> ffloor) {
        this.ffloor = ffloor;
    }

    public List<Condition> getZfprice() {
        return zfprice;
    }

    public void setZfprice(List<Condition> zfprice) {
        this.zfprice = zfprice;
    }

    public List<Condition> getFnums() {
        return fnums;
    }

    public void setFnums(List<Condition> fnums) {
        this.fnums = fnums;
    }

    public List<Condition> getXqtype() {
        return xqtype;
    }

    public void setXqtype(List<Condition> xqtype) {
        this.xqtype = xqtype;
    }

    public List<Condition> getLp_status() {
        return lp_status;
    }

    public void setLp_status(List<Condition> lp_status) {
        this.lp_status = lp_status;
    }

    public List<Condition> getLp_avgprice() {
        return lp_avgprice;
    }

    public void setLp_avgprice(List<Condition> lp_avgprice) {
        this.lp_avgprice = lp_avgprice;
    }
}
