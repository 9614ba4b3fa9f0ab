/*
 * Extends BaseModel and adds one list of community records. Each CommunityVO is an inner class
 * holding an int RID plus name, province, city, address, phone, contact, CELLREQD and coordinate
 * strings. Each of these sits behind a plain getter and setter with no logic.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

public class ReCommunityVO extends BaseModel {
    /**
     * This field has no access modifier, so other classes in this package can read or replace the
     * list directly, bypassing the accessors.
     */
    List<CommunityVO> data;

    public List<CommunityVO> getData() {
        return data;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show up
     * here; null is accepted.
     */
    public void setData(List<CommunityVO> data) {
        this.data = data;
    }

    /**
     * A non-static inner class: creating one needs an enclosing instance, as in outer.new
     * CommunityVO(), and each instance keeps a reference to that outer object.
     */
    public class CommunityVO {
        private int RID;
        private String COMMUNITYNAME;
        private String PROVINCE;
        private String CITY;
        private String ADDRESS;
        private String PHONE;
        private String CONTACT;
        private String CELLREQD;
        /**
         * LNG and LAT are Strings, so any numeric use needs parsing by the caller first.
         */
        private String LNG;
        private String LAT;

        public void setCONTACT(String CONTACT) {
            this.CONTACT = CONTACT;
        }

        public String getCONTACT() {
            return CONTACT;
        }

        public void setLNG(String LNG) {
            this.LNG = LNG;
        }

        public String getLNG() {
            return LNG;
        }

        public void setCITY(String CITY) {
            this.CITY = CITY;
        }

        public String getCITY() {
            return CITY;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setPROVINCE(String PROVINCE) {
            this.PROVINCE = PROVINCE;
        }

        public String getPROVINCE() {
            return PROVINCE;
        }

        public void setCELLREQD(String CELLREQD) {
            this.CELLREQD = CELLREQD;
        }

        public String getCELLREQD() {
            return CELLREQD;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public int getRID() {
            return RID;
        }

        public void setCOMMUNITYNAME(String COMMUNITYNAME) {
            this.COMMUNITYNAME = COMMUNITYNAME;
        }

        public String getCOMMUNITYNAME() {
            return COMMUNITYNAME;
        }

        public void setLAT(String LAT) {
            this.LAT = LAT;
        }

        public String getLAT() {
            return LAT;
        }

    }

}
