/*
 * One order line carrying only a product id, set through setProdId.
 */
package com.solroro.hxcloud.vo;

/**
 * 订单明细
 */
public class Detail {
    private int PRODID; // 商品ID

    public int getProdId() {
        return PRODID;
    }

    public void setProdId(int PRODID) {
        this.PRODID = PRODID;
    }
}
