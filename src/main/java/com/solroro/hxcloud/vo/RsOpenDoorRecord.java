/*
 * Extends BaseModel and adds a list of door-open records. Each record holds a card number,
 * creation date and type string. It also holds int ids for itself, the temporary key, lock, unit,
 * community and user. All of these have plain accessors and no logic.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

public class RsOpenDoorRecord extends BaseModel {
    private List<RsOpenDoorRecordData> data;

    public List<RsOpenDoorRecordData> getData() {
        return data;
    }

    public void setData(List<RsOpenDoorRecordData> data) {
        this.data = data;
    }

    /**
     * An inner class, so records are created through an enclosing RsOpenDoorRecord.
     */
    public class RsOpenDoorRecordData {
        private int RID;
        private String CARDNO;
        private String CREDATE;
        /**
         * Int ids read 0 when never set, so a 0 TEMPKEYID looks the same as a missing one.
         */
        private int TEMPKEYID;
        private int LOCKID;
        private int UNITID;
        private int COMMUNITYID;
        /**
         * TYPE is free text, and nothing here limits it to a fixed set of values.
         */
        private String TYPE;
        private int USERID;

        public void setCARDNO(String CARDNO) {
            this.CARDNO = CARDNO;
        }

        public String getCARDNO() {
            return CARDNO;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public int getRID() {
            return RID;
        }

        public void setCREDATE(String CREDATE) {
            this.CREDATE = CREDATE;
        }

        public String getCREDATE() {
            return CREDATE;
        }

        public void setTEMPKEYID(int TEMPKEYID) {
            this.TEMPKEYID = TEMPKEYID;
        }

        public int getTEMPKEYID() {
            return TEMPKEYID;
        }

        public void setLOCKID(int LOCKID) {
            this.LOCKID = LOCKID;
        }

        public int getLOCKID() {
            return LOCKID;
        }

        public void setUNITID(int UNITID) {
            this.UNITID = UNITID;
        }

        public int getUNITID() {
            return UNITID;
        }

        public void setCOMMUNITYID(int COMMUNITYID) {
            this.COMMUNITYID = COMMUNITYID;
        }

        public int getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setUSERID(int USERID) {
            this.USERID = USERID;
        }

        public int getUSERID() {
            return USERID;
        }

    }
}
