/*
 * Holds a list of HouseGuideTypeBean entries in data and extends BaseBean; the list is null until
 * set.
 */
package com.dalnezo.house.entities;

import java.util.List;

public class HouseGuideTypeBeanData extends BaseBean {
    private List<HouseGuideTypeBean> data;
    
    public List<HouseGuideTypeBean> getData() {
        return data;
    }
    
    public void setData(List<HouseGuideTypeBean> data) {
        this.data = data;
    }
}
