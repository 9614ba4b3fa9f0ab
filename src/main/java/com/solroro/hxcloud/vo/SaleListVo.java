/*
 * Shop-list reply: each SaleVo has a numeric RID plus name, image path and remark strings, read
 * only through getters.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

/**
 * 小区商家列表
 */
public class SaleListVo extends BaseModel {
    private List<SaleVo> data;

    public List<SaleVo> getData() {
        return data;
    }

    public static class SaleVo {
        private int RID; // 商家ID
        private String SHOPNAME;
        private String SHOPIMAGE;
        private String REMARK;

        public int getRID() {
            return RID;
        }

        public String getSHOPNAME() {
            return SHOPNAME;
        }

        public String getSHOPIMAGE() {
            return SHOPIMAGE;
        }

        public String getREMARK() {
            return REMARK;
        }
    }
}
