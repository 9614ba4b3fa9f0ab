/*
 * Repair-report reply: each Maintain holds the report text, its creation date and a one-letter
 * STATE string, which must be compared as "N" or "Y".
 */
package com.solroro.hxcloud.vo;

import java.util.List;

/**
 * 我的维修申报
 */
public class RsMaintain extends BaseModel {
    private List<Maintain> data;

    public List<Maintain> getData() {
        return data;
    }

    public static class Maintain {
        private String CONTENT;
        private String CREDATE;
        private String STATE; // "N" 待处理, "Y" 已处理

        public String getCONTENT() {
            return CONTENT;
        }

        public String getCREDATE() {
            return CREDATE;
        }

        public String getSTATE() {
            return STATE;
        }
    }
}
