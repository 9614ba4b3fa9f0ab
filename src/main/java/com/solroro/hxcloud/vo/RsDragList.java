/*
 * Extends BaseModel and adds a single DragList, stored and returned by reference.
 */
package com.solroro.hxcloud.vo;

public class RsDragList extends BaseModel {
    private DragList data;

    public DragList getData() {
        return data;
    }

    public void setData(DragList data) {
        this.data = data;
    }

}
