/*
 * Adds the filter option list to the inherited code and msg of a response.
 */
package com.dalnezo.house.entities;

import java.util.List;

/**
 * Filter options under data.
 */
public class ConditionBean extends BaseBean {
    /**
     * Stays null when the parsed response has no data key.
     */
    private List<Condition> data;

    public List<Condition> getData() {
        return data;
    }

    public void setData(List<Condition> data) {
        this.data = data;
    }
}
