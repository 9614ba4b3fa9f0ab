/*
 * Extends BaseModel and adds a list of Payment bills. Each Payment holds an int RID, a UUID
 * string, a double total, a date and state as strings, and the community and unit ids, with
 * accessors only.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

public class RsPayment extends BaseModel {
    private List<Payment> data;

    public List<Payment> getData() {
        return data;
    }

    public void setData(List<Payment> data) {
        this.data = data;
    }

    public class Payment {
        private int RID;
        /**
         * UUID is a plain String; no format is checked or generated here.
         */
        private String UUID;
        /**
         * BILLTOTAL is a double, so summing bills can drift: 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double BILLTOTAL;
        private String BILLDATE;
        /**
         * BILLSTATE is an unchecked String, so any value is accepted.
         */
        private String BILLSTATE;
        private int COMMUNITYID;
        private int UNITID;

        public void setBILLDATE(String BILLDATE) {
            this.BILLDATE = BILLDATE;
        }

        public String getBILLDATE() {
            return BILLDATE;
        }

        public void setBILLSTATE(String BILLSTATE) {
            this.BILLSTATE = BILLSTATE;
        }

        public String getBILLSTATE() {
            return BILLSTATE;
        }

        public void setBILLTOTAL(double BILLTOTAL) {
            this.BILLTOTAL = BILLTOTAL;
        }

        public double getBILLTOTAL() {
            return BILLTOTAL;
        }

        public void setCOMMUNITYID(int COMMUNITYID) {
            this.COMMUNITYID = COMMUNITYID;
        }

        public int getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public int getRID() {
            return RID;
        }

        public void setUNITID(int UNITID) {
            this.UNITID = UNITID;
        }

        public int getUNITID() {
            return UNITID;
        }

        public void setUUID(String UUID) {
            this.UUID = UUID;
        }

        public String getUUID() {
            return UUID;
        }

    }

}
