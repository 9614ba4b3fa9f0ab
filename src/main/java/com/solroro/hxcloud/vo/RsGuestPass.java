/*
 * Extends BaseModel and adds a list of GuestPass records. Each record holds creation and end
 * dates, a password, a phone and a STATUE string, plus int ids for itself, its community, user and
 * unit. Each field has a plain accessor and nothing else.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

public class RsGuestPass extends BaseModel {
    private List<GuestPass> data;

    public List<GuestPass> getData() {
        return data;
    }

    public void setData(List<GuestPass> data) {
        this.data = data;
    }

    /**
     * An inner class, so each GuestPass needs an enclosing RsGuestPass instance.
     */
    public class GuestPass {
        private String CREDATE;
        private String PASSWORD;
        private String PHONE;
        private int RID;
        private String STATUE;
        /**
         * ENDDATE is a String, so nothing here compares it with the current time or checks its
         * format.
         */
        private String ENDDATE;
        private int COMMUNITYID;
        private int USERID;
        private int UNITID;

        public void setCOMMUNITYID(int COMMUNITYID) {
            this.COMMUNITYID = COMMUNITYID;
        }

        /**
         * Returns a long while the field is an int, so the value widens unchanged: 12 comes back
         * as 12L, and callers must take it as a long.
         */
        public long getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public void setCREDATE(String CREDATE) {
            this.CREDATE = CREDATE;
        }

        public String getCREDATE() {
            return CREDATE;
        }

        public void setENDDATE(String ENDDATE) {
            this.ENDDATE = ENDDATE;
        }

        public String getENDDATE() {
            return ENDDATE;
        }

        public void setPASSWORD(String PASSWORD) {
            this.PASSWORD = PASSWORD;
        }

        public String getPASSWORD() {
            return PASSWORD;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public int getRID() {
            return RID;
        }

        public void setSTATUE(String STATUE) {
            this.STATUE = STATUE;
        }

        public String getSTATUE() {
            return STATUE;
        }

        public void setUNITID(int UNITID) {
            this.UNITID = UNITID;
        }

        public int getUNITID() {
            return UNITID;
        }

        public void setUSERID(int USERID) {
            this.USERID = USERID;
        }

        public int getUSERID() {
            return USERID;
        }

    }
}
