/*
 * Carries a list of AgentBean rows in data, alongside whatever BaseBean supplies.
 */
package com.dalnezo.house.entities;

import java.util.List;

public class AgentAllBean extends BaseBean {
    private List<AgentBean> data;

    public List<AgentBean> getData() {
        return data;
    }

    public void setData(List<AgentBean> data) {
        this.data = data;
    }
}
