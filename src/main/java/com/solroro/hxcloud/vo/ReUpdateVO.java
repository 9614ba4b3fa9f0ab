/*
 * Extends BaseModel and carries a single UpdateVO rather than a list. UpdateVO holds an int RID
 * plus String fields for platform type, address, creation date, creator, creator name, size,
 * version number and memo. All of these are set and read with no parsing or checks.
 */
package com.solroro.hxcloud.vo;

public class ReUpdateVO extends BaseModel {
    /**
     * One object rather than a list, unlike the other wrappers in this package; it stays null
     * until set.
     */
    private UpdateVO data;

    public UpdateVO getData() {
        return data;
    }

    public void setData(UpdateVO data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each UpdateVO is created through, and tied to, an enclosing
     * ReUpdateVO.
     */
    public class UpdateVO {
        private int RID;              //自增ＩＤ,
        private String TYPE;          //地址所属　android　和ios,
        private String URL;           //更新网站地址,
        private String CREDATE;       //创建日期,
        private String CREBY;         //创建人,
        private String CREBYNAME;
        /**
         * SIZE and VERSIONNUMBER are Strings, so comparing them as text orders "10" before "9".
         */
        private String SIZE;
        private String VERSIONNUMBER;
        private String MEMO;          //备注描述

        public void setSIZE(String SIZE) {
            this.SIZE = SIZE;
        }

        public String getSIZE() {
            return SIZE;
        }

        public void setVERSIONNUMBER(String VERSIONNUMBER) {
            this.VERSIONNUMBER = VERSIONNUMBER;
        }

        public String getVERSIONNUMBER() {
            return VERSIONNUMBER;
        }

        public void setCREBYNAME(String CREBYNAME) {
            this.CREBYNAME = CREBYNAME;
        }

        public String getCREBYNAME() {
            return CREBYNAME;
        }

        public void setCREBY(String CREBY) {
            this.CREBY = CREBY;
        }

        public String getCREBY() {
            return CREBY;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public int getRID() {
            return RID;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getURL() {
            return URL;
        }

        public void setMEMO(String MEMO) {
            this.MEMO = MEMO;
        }

        public String getMEMO() {
            return MEMO;
        }

        public void setCREDATE(String CREDATE) {
            this.CREDATE = CREDATE;
        }

        public String getCREDATE() {
            return CREDATE;
        }

    }
}
