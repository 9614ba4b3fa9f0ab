/*
 * Extends BaseModel and adds a list of RsB2cData rows. Each row holds an int RID, an int ORDERNO
 * and a PROD_CATEGORY string, with plain accessors.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

public class RsB2c extends BaseModel {
    private List<RsB2cData> data;

    public List<RsB2cData> getData() {
        return data;
    }

    public void setData(List<RsB2cData> data) {
        this.data = data;
    }

    public class RsB2cData {
        private int RID;
        /**
         * ORDERNO is an int here, unlike the String ORDERNUM in OrderMaster, so leading zeros are
         * lost and values above 2147483647 do not fit.
         */
        private int ORDERNO;
        private String PROD_CATEGORY;

        public void setORDERNO(int ORDERNO) {
            this.ORDERNO = ORDERNO;
        }

        public int getORDERNO() {
            return ORDERNO;
        }

        public void setPROD_CATEGORY(String PROD_CATEGORY) {
            this.PROD_CATEGORY = PROD_CATEGORY;
        }

        public String getPROD_CATEGORY() {
            return PROD_CATEGORY;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public int getRID() {
            return RID;
        }
    }
}
