/*
 * Carries a list of product rows under data, on top of what BaseModel holds. Each CategoryVo is a
 * flat bean whose uppercase fields line up with JSON keys when the object is built through Gson,
 * so renaming a field changes which key it reads. Its getters and setters do nothing but read and
 * write the matching field.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

public class SaleCategoryVo extends BaseModel {
    private List<CategoryVo> data;

    public List<CategoryVo> getData() {
        return data;
    }

    public void setData(List<CategoryVo> data) {
        this.data = data;
    }

    /**
     * Non-static inner class: a CategoryVo row can only be created with an enclosing
     * SaleCategoryVo instance.
     */
    public class CategoryVo{
        /**
         * GOODSIMAGES and GOODSIMAGE are two separate fields bound to separate keys; setting one
         * does not fill the other.
         */
        private String GOODSIMAGES;
        /**
         * FLAG and FLAG_DESC are stored independently, and nothing here keeps the description in
         * step with the flag.
         */
        private String FLAG;
        /**
         * RID, SHOPID, STOCK and PRODCATEGORYID are primitive ints, so a key absent from the input
         * leaves them at 0 rather than null, and that 0 cannot be told apart from a real zero.
         */
        private int RID;
        private int SHOPID;
        private String GOODSIMAGE;
        private String STATE;
        private String REMARKS;
        private String PRODNAME;
        private int STOCK;
        /**
         * PRICE is a double, so for example 0.1 plus 0.2 gives 0.30000000000000004; round before
         * showing or summing amounts.
         */
        private double PRICE;
        private String PRODNUM;
        private String FLAG_DESC;
        private String DETAILIMAGES;
        private String TITLE;
        private int PRODCATEGORYID;
        private String SPEC;

        public String getFLAG_DESC() {
            return FLAG_DESC;
        }

        public void setFLAG_DESC(String FLAG_DESC) {
            this.FLAG_DESC = FLAG_DESC;
        }

        public String getDETAILIMAGES() {
            return DETAILIMAGES;
        }

        public void setDETAILIMAGES(String DETAILIMAGES) {
            this.DETAILIMAGES = DETAILIMAGES;
        }

        public double getPRICE() {
            return PRICE;
        }

        public void setPRICE(double PRICE) {
            this.PRICE = PRICE;
        }

        public String getGOODSIMAGE() {
            return GOODSIMAGE;
        }

        public void setGOODSIMAGE(String GOODSIMAGE) {
            this.GOODSIMAGE = GOODSIMAGE;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public String getREMARKS() {
            return REMARKS;
        }

        public void setREMARKS(String REMARKS) {
            this.REMARKS = REMARKS;
        }

        public String getPRODNAME() {
            return PRODNAME;
        }

        public void setPRODNAME(String PRODNAME) {
            this.PRODNAME = PRODNAME;
        }

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public int getSHOPID() {
            return SHOPID;
        }

        public void setSHOPID(int SHOPID) {
            this.SHOPID = SHOPID;
        }

        public String getFLAG() {
            return FLAG;
        }

        public void setFLAG(String FLAG) {
            this.FLAG = FLAG;
        }

        public int getSTOCK() {
            return STOCK;
        }

        public void setSTOCK(int STOCK) {
            this.STOCK = STOCK;
        }

        public String getPRODNUM() {
            return PRODNUM;
        }

        public void setPRODNUM(String PRODNUM) {
            this.PRODNUM = PRODNUM;
        }

        public String getGOODSIMAGES() {
            return GOODSIMAGES;
        }

        public void setGOODSIMAGES(String GOODSIMAGES) {
            this.GOODSIMAGES = GOODSIMAGES;
        }

        public int getPRODCATEGORYID() {
            return PRODCATEGORYID;
        }

        public void setPRODCATEGORYID(int PRODCATEGORYID) {
            this.PRODCATEGORYID = PRODCATEGORYID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getSPEC() {
            return SPEC;
        }

        public void setSPEC(String SPEC) {
            this.SPEC = SPEC;
        }
    }

}
