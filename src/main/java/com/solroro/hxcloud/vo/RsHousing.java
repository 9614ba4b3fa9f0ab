/*
 * Extends BaseModel, is Serializable, and adds a list of Housing entries. Each Housing places one
 * unit in a community, block and cell hierarchy. It mixes int ids with String numbers, names, area
 * and an operator field. The accessors only store and return values; nothing links ids to names,
 * so a caller who changes BLOCKID must also set BLOCKNAME and BLOCKNO. RsSUserVO reuses Housing
 * for its own list.
 */
package com.solroro.hxcloud.vo;

import java.io.Serializable;
import java.util.List;

public class RsHousing extends BaseModel implements Serializable {
    /**
     * Stored by reference and null until set.
     */
    private List<Housing> data;

    public List<Housing> getData() {
        return data;
    }

    public void setData(List<Housing> data) {
        this.data = data;
    }


    /**
     * A non-static inner class that is also Serializable. Serializing a Housing therefore also
     * writes the enclosing RsHousing it references. Creating one needs that outer instance, as in
     * rsHousing.new Housing().
     */
    public class Housing implements Serializable {
        private int RID;
        private int SHOPID;
        private int COMMUNITYID;
        private String COMMUNITYNAME;
        private String BLOCKNAME;
        private String CELLREQD;
        /**
         * BLOCKID is an int while CELLID is a String, so unset values differ: BLOCKID reads 0 and
         * CELLID reads null.
         */
        private int BLOCKID;
        private String BLOCKNO;
        private String CELLID;
        private String CELLNO;
        private String CELLNAME;
        private String UNITNO;
        /**
         * UNITAREA is a String here, not the double used in ReUnitVO.UnitVO, so any arithmetic
         * needs parsing first.
         */
        private String UNITAREA;
        private String OPERID;
        /**
         * UNITID and RID are separate ints, and no setter keeps any rule between them.
         */
        private int UNITID;
        private String USERTYPE;

        /**
         * Accessors appear out of field order, but each touches only its own field, so their order
         * has no meaning.
         */
        public String getCELLID() {
            return CELLID;
        }

        public String getCELLNO() {
            return CELLNO;
        }

        public void setCELLNO(String cELLNO) {
            CELLNO = cELLNO;
        }

        public String getCELLREQD() {
            return CELLREQD;
        }

        public void setCELLREQD(String cELLREQD) {
            CELLREQD = cELLREQD;
        }

        public String getCELLNAME() {
            return CELLNAME;
        }

        public void setCELLNAME(String cELLNAME) {
            CELLNAME = cELLNAME;
        }

        public void setCELLID(String cELLID) {
            CELLID = cELLID;
        }

        public int getSHOPID() {
            return SHOPID;
        }

        public void setSHOPID(int sHOPID) {
            SHOPID = sHOPID;
        }

        public int getCOMMUNITYID() {
            return COMMUNITYID;
        }

        public String getOPERID() {
            return OPERID;
        }

        public void setOPERID(String oPERID) {
            OPERID = oPERID;
        }

        public String getBLOCKNO() {
            return BLOCKNO;
        }

        public String getUNITAREA() {
            return UNITAREA;
        }

        public void setUNITAREA(String uNITAREA) {
            UNITAREA = uNITAREA;
        }

        public void setBLOCKNO(String bLOCKNO) {
            BLOCKNO = bLOCKNO;
        }

        public void setCOMMUNITYID(int cOMMUNITYID) {
            COMMUNITYID = cOMMUNITYID;
        }

        public String getCOMMUNITYNAME() {
            return COMMUNITYNAME;
        }

        public void setCOMMUNITYNAME(String cOMMUNITYNAME) {
            COMMUNITYNAME = cOMMUNITYNAME;
        }

        public String getBLOCKNAME() {
            return BLOCKNAME;
        }

        public int getBLOCKID() {
            return BLOCKID;
        }

        public void setBLOCKID(int bLOCKID) {
            BLOCKID = bLOCKID;
        }

        public void setBLOCKNAME(String bLOCKNAME) {
            BLOCKNAME = bLOCKNAME;
        }

        public String getUNITNO() {
            return UNITNO;
        }

        public void setUNITNO(String uNITNO) {
            UNITNO = uNITNO;
        }

        public String getUSERTYPE() {
            return USERTYPE;
        }

        public void setUSERTYPE(String uSERTYPE) {
            USERTYPE = uSERTYPE;
        }

        public int getRID() {
            return RID;
        }

        public void setRID(int rID) {
            RID = rID;
        }

        public int getUNITID() {
            return UNITID;
        }

        public void setUNITID(int uNITID) {
            UNITID = uNITID;
        }

    }
}
