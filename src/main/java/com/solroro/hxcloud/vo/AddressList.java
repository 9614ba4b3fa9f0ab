/*
 * Delivery address that implements Serializable so it can travel in an Intent extra. It has
 * getters only; every field keeps its default unless filled from outside, for example by Java
 * deserialization of the extra.
 */
package com.solroro.hxcloud.vo;

import java.io.Serializable;

/**
 * 收货地址, 经 Intent 传给地址编辑页。
 */
public class AddressList implements Serializable {
    /**
     * RID is an int, so a missing value reads as 0 rather than null.
     */
    private int RID;
    private String NAME; // 收货人
    private String MOBILE;
    private String PROVINCE;
    private String CITY;
    private String DISTRICT;
    private String ADDRESS;
    private String ISDEFAULT; // "T" 默认地址

    public int getRID() {
        return RID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public String getPROVINCE() {
        return PROVINCE;
    }

    public String getCITY() {
        return CITY;
    }

    public String getDISTRICT() {
        return DISTRICT;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getISDEFAULT() {
        return ISDEFAULT;
    }
}
