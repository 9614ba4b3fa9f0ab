/*
 * Wraps a list of Syaoyiyao rows as the data of a BaseModel result.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

public class Rsyaoyiyao extends BaseModel {
    private List<Syaoyiyao> data;

    public List<Syaoyiyao> getData() {
        return data;
    }

    public void setData(List<Syaoyiyao> data) {
        this.data = data;
    }
}
