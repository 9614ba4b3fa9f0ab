/*
 * Extends BaseModel, is Serializable, and adds a list of RsHousing.Housing entries and an int rid.
 */
package com.solroro.hxcloud.vo;

import java.io.Serializable;
import java.util.List;

public class RsSUserVO extends BaseModel implements Serializable{
    /**
     * Reuses the inner class of RsHousing, so each entry still refers to the RsHousing instance
     * that created it.
     */
    private List<RsHousing.Housing> data;
    private int rid;

    public List<RsHousing.Housing> getData() {
        return data;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setData(List<RsHousing.Housing> data) {
        this.data = data;
    }
}
