/*
 * Product record passed between screens as a Serializable Intent extra. PRICE is a double, while
 * DETAILIMAGES stays one comma-joined string that callers must split themselves.
 */
package com.solroro.hxcloud.vo;

import java.io.Serializable;

/**
 * 商品, 经 Intent 传给商品详情页。
 */
public class DetailsListVo implements Serializable {
    private int SHOPID;
    private String PRODNAME;
    private double PRICE;
    private int STOCK; // 库存
    private String GOODSIMAGE;
    private String DETAILIMAGES; // 详情图片, 以 "," 分隔

    public int getSHOPID() {
        return SHOPID;
    }

    public String getPRODNAME() {
        return PRODNAME;
    }

    public double getPRICE() {
        return PRICE;
    }

    public int getSTOCK() {
        return STOCK;
    }

    public String getGOODSIMAGE() {
        return GOODSIMAGE;
    }

    public String getDETAILIMAGES() {
        return DETAILIMAGES;
    }
}
