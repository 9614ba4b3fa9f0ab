/*
 * Feedback-list reply: each Feedback has a type code, the text and a creation date; TYPE is a
 * string code, so it is compared with "1" or "2", not with numbers.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

/**
 * 我的投诉建议
 */
public class RsFeedback extends BaseModel {
    private List<Feedback> data;

    public List<Feedback> getData() {
        return data;
    }

    public static class Feedback {
        private String TYPE; // "1" 投诉, "2" 建议
        private String CONTENT;
        private String CREDATE;

        public String getTYPE() {
            return TYPE;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public String getCREDATE() {
            return CREDATE;
        }
    }
}
