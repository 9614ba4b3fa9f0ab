/*
 * Extends BaseModel and adds a list of ElementVO entries. Each entry ties a CELLNO and CELLNAME to
 * a community and a block by int ids, with plain accessors and no logic.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

public class ReelementVO extends BaseModel {
    private List<ElementVO> data;

    public List<ElementVO> getData() {
        return data;
    }

    public void setData(List<ElementVO> data) {
        this.data = data;
    }

    /**
     * An inner class, so it can only be created through an enclosing ReelementVO instance.
     */
    public class ElementVO {
        private int RID;                  //ID,
        private int COMMUNITYID;          //小区ID,
        private int BLOCKID;              //楼栋ID,
        /**
         * CELLNO is a String, so a value like "01" keeps its leading zero.
         */
        private String CELLNO;            //单元号,
        private String CELLNAME;          //单元名称,

        public void setCELLNO(String CELLNO) {
            this.CELLNO = CELLNO;
        }

        public String getCELLNO() {
            return CELLNO;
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

        public void setBLOCKID(int BLOCKID) {
            this.BLOCKID = BLOCKID;
        }

        public int getBLOCKID() {
            return BLOCKID;
        }

        public void setCELLNAME(String CELLNAME) {
            this.CELLNAME = CELLNAME;
        }

        public String getCELLNAME() {
            return CELLNAME;
        }

    }
}
