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

    public void setSHOPID(int SHOPID) {
        this.SHOPID = SHOPID;
    }

    public String getPRODNAME() {
        return PRODNAME;
    }

    public void setPRODNAME(String PRODNAME) {
        this.PRODNAME = PRODNAME;
    }

    public double getPRICE() {
        return PRICE;
    }

    public void setPRICE(double PRICE) {
        this.PRICE = PRICE;
    }

    public int getSTOCK() {
        return STOCK;
    }

    public void setSTOCK(int STOCK) {
        this.STOCK = STOCK;
    }

    public String getGOODSIMAGE() {
        return GOODSIMAGE;
    }

    public void setGOODSIMAGE(String GOODSIMAGE) {
        this.GOODSIMAGE = GOODSIMAGE;
    }

    public String getDETAILIMAGES() {
        return DETAILIMAGES;
    }

    public void setDETAILIMAGES(String DETAILIMAGES) {
        this.DETAILIMAGES = DETAILIMAGES;
    }
}
