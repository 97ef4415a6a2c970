/*
 * Holds one news item as three Strings with no logic, so all formatting is left to the reader.
 */
package com.dalnezo.house.entities;

/**
 * One news item of a new-house project.
 */
public class HouseTrendBean {
    private String trendstitle;
    /**
     * Any text as set; nothing here trims or escapes it.
     */
    private String trendscontent;
    /**
     * Text as received; sort or format only after parsing it.
     */
    private String createdate;

    public String getTrendstitle() {
        return trendstitle;
    }

    public void setTrendstitle(String trendstitle) {
        this.trendstitle = trendstitle;
    }

    public String getTrendscontent() {
        return trendscontent;
    }

    public void setTrendscontent(String trendscontent) {
        this.trendscontent = trendscontent;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }
}
