package com.dalnezo.house.dbbean;

import org.litepal.crud.DataSupport;

/**
 * One saved search keyword (LitePal table, column name).
 */
public class HouseSearchDb extends DataSupport {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
