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

    public void setData(List<SaleVo> data) {
        this.data = data;
    }

    public static class SaleVo {
        private int RID; // 商家ID
        private String SHOPNAME;
        private String SHOPIMAGE;
        private String REMARK;

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public String getSHOPNAME() {
            return SHOPNAME;
        }

        public void setSHOPNAME(String SHOPNAME) {
            this.SHOPNAME = SHOPNAME;
        }

        public String getSHOPIMAGE() {
            return SHOPIMAGE;
        }

        public void setSHOPIMAGE(String SHOPIMAGE) {
            this.SHOPIMAGE = SHOPIMAGE;
        }

        public String getREMARK() {
            return REMARK;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }
    }
}
