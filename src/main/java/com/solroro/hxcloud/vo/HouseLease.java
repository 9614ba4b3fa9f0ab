/*
 * Lease listing of four strings, Serializable for Intent extras; PRICE is kept as text, not a
 * number, so arithmetic needs parsing first.
 */
package com.solroro.hxcloud.vo;

import java.io.Serializable;

/**
 * 房屋租赁信息 (RsHouseLease 的元素)。
 */
public class HouseLease implements Serializable {
    private String TITLE;
    private String PRICE;
    private String PHONE;
    private String CONTENT;

    public String getTITLE() {
        return TITLE;
    }

    public String getPRICE() {
        return PRICE;
    }

    public String getPHONE() {
        return PHONE;
    }

    public String getCONTENT() {
        return CONTENT;
    }
}
