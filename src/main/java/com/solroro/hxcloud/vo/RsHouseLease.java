/*
 * Extends BaseModel, is Serializable, and adds a list of HouseLease objects that is stored and
 * returned as the same reference.
 */
package com.solroro.hxcloud.vo;

import java.io.Serializable;
import java.util.List;

public class RsHouseLease extends BaseModel implements Serializable{
    private List<HouseLease> data;

    public List<HouseLease> getData() {
        return data;
    }

    public void setData(List<HouseLease> data) {
        this.data = data;
    }
}
