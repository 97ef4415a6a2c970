package com.dalnezo.house.entities;

/**
 * Envelope whose data holds the JSON text of the response's data, which callers parse again.
 */
public class BaseDataBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
