/*
 * Reply whose data lists HuhutongdateVO2 rows, each holding one call-order string.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

/**
 * getHHTUnitCall 的应答: 被呼叫房屋的呼叫顺序。
 */
public class HuhutongVO2 extends BaseModel {
    private List<HuhutongdateVO2> data;

    public List<HuhutongdateVO2> getData() {
        return data;
    }
}
