/*
 * Holds a list of GuideBean entries in data and extends BaseBean, like the other list wrappers
 * here.
 */
package com.dalnezo.house.entities;

import java.util.List;

public class GuideImageBeanData extends BaseBean {
    private List<GuideBean> data;

    public List<GuideBean> getData() {
        return data;
    }

    public void setData(List<GuideBean> data) {
        this.data = data;
    }
}
