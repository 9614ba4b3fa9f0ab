package com.solroro.hxcloud.vo;

import java.util.List;

/**
 * 楼栋列表
 */
public class ReBlockVO extends BaseModel {
    private List<BlockVO> data;

    public List<BlockVO> getData() {
        return data;
    }

    public void setData(List<BlockVO> data) {
        this.data = data;
    }

    public static class BlockVO {
        private int RID; // 楼栋ID
        private String BLOCKNO; // 楼栋号
        private String BLOCKNAME; // 楼栋名称

        public int getRID() {
            return RID;
        }

        public void setRID(int RID) {
            this.RID = RID;
        }

        public String getBLOCKNO() {
            return BLOCKNO;
        }

        public void setBLOCKNO(String BLOCKNO) {
            this.BLOCKNO = BLOCKNO;
        }

        public String getBLOCKNAME() {
            return BLOCKNAME;
        }

        public void setBLOCKNAME(String BLOCKNAME) {
            this.BLOCKNAME = BLOCKNAME;
        }
    }
}
