package com.dalnezo.house.entities;

/**
 * One customer evaluation of an agent.
 */
public class CustomerEvluateBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
