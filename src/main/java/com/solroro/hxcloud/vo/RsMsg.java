/*
 * Notice-list reply: data holds Msg rows beside the inherited code and msg.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

public class RsMsg extends BaseModel {
    private List<Msg> data;

    public List<Msg> getData() {
        return data;
    }
}
