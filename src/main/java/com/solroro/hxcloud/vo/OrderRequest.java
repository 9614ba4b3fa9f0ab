/*
 * Unlike the reply classes it has setters: the client fills one OrderMaster header and a list of
 * Detail lines before the whole object is turned into JSON.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

/**
 * 商城订单: 订单头和明细, 以 JSON 传给支付页并提交给服务器。
 */
public class OrderRequest {
    private OrderMaster master;
    private List<Detail> detail;

    public OrderMaster getMaster() {
        return master;
    }

    public void setMaster(OrderMaster master) {
        this.master = master;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }
}
