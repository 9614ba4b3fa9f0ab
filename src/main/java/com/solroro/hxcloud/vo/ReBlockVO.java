/*
 * Building-list reply: each BlockVO pairs a numeric RID with the block number and display name,
 * both strings.
 */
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

    public static class BlockVO {
        private int RID; // 楼栋ID
        private String BLOCKNO; // 楼栋号
        private String BLOCKNAME; // 楼栋名称

        public int getRID() {
            return RID;
        }

        public String getBLOCKNO() {
            return BLOCKNO;
        }

        public String getBLOCKNAME() {
            return BLOCKNAME;
        }
    }
}
