/*
 * Community notice with title, content and creation date, all kept as strings; CREDATE is not
 * parsed here.
 */
package com.solroro.hxcloud.vo;

/**
 * 小区通知
 */
public class Msg {
    private String NOTICETITLE;
    private String NOTICECONTENT;
    private String CREDATE;

    public String getNOTICECONTENT() {
        return NOTICECONTENT;
    }

    public String getCREDATE() {
        return CREDATE;
    }

    public String getNOTICETITLE() {
        return NOTICETITLE;
    }
}
