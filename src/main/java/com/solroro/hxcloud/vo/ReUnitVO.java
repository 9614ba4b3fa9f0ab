/*
 * Extends BaseModel and adds a private list of UnitVO entries. Each UnitVO links a unit to its
 * community, cell and block by int ids and carries its number, type, area, creation date and
 * state. The outer class adds nothing beyond the list and its two accessors.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

public class ReUnitVO extends BaseModel {
    /**
     * Null until setData is called; getData returns the stored reference itself, so a caller that
     * edits it edits this object's list.
     */
    private List<UnitVO> data;

    public List<UnitVO> getData() {
        return data;
    }

    public void setData(List<UnitVO> data) {
        this.data = data;
    }

    /**
     * Inner, not static, so each UnitVO needs an enclosing ReUnitVO to be created and holds a
     * reference to it.
     */
    public class UnitVO {
        private int RID;                   //单位ID,
        /**
         * These int ids default to 0 when never set, so a 0 cannot be told apart from a missing
         * link.
         */
        private int COMMUNITYID;           //小区ID,
        private int CELLID;                //单元ID,
        private int BLOCKID;               //楼栋ID,
        private String UNITNO;             //房屋编码,
        private String UNITTYPE;           //房屋类型,
        /**
         * A double here, unlike the String UNITAREA in RsHousing.Housing. Values without an exact
         * binary form, such as 0.1, are stored approximately.
         */
        private double UNITAREA;         //房屋面积,
        private String CREDATE;            //创建日期,
        private String STATE;              //房屋状态,

        public void setCOMMUNITYID(int COMMUNITYID) {
            this.COMMUNITYID = COMMUNITYID;
        }

        public int getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public void setCELLID(int CELLID) {
            this.CELLID = CELLID;
        }

        public int getCELLID() {
            return CELLID;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setUNITAREA(double UNITAREA) {
            this.UNITAREA = UNITAREA;
        }

        public double getUNITAREA() {
            return UNITAREA;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public int getRID() {
            return RID;
        }

        public void setBLOCKID(int BLOCKID) {
            this.BLOCKID = BLOCKID;
        }

        public int getBLOCKID() {
            return BLOCKID;
        }

        public void setUNITNO(String UNITNO) {
            this.UNITNO = UNITNO;
        }

        public String getUNITNO() {
            return UNITNO;
        }

        public void setUNITTYPE(String UNITTYPE) {
            this.UNITTYPE = UNITTYPE;
        }

        public String getUNITTYPE() {
            return UNITTYPE;
        }

        public void setCREDATE(String CREDATE) {
            this.CREDATE = CREDATE;
        }

        public String getCREDATE() {
            return CREDATE;
        }
    }
}
