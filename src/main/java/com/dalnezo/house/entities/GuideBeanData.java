/*
 * Holds a list of GuideBean entries in data; unlike GuideImageBeanData, it does not extend
 * BaseBean.
 */
package com.dalnezo.house.entities;

import java.util.List;

public class GuideBeanData {
    private List<GuideBean> data;
    
    public List<GuideBean> getData() {
        return data;
    }
    
    public void setData(List<GuideBean> data) {
        this.data = data;
    }
}
