package com.dalnezo.house.entities;

import java.util.List;

/**
 * Envelope parsed by Gson through a TypeToken, so the list keeps the JSON key name data.
 */
public class CommonBean<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
