/*
 * Both strings stay raw; whoever splits them must keep the nth id paired with the nth name.
 */
package com.solroro.hxcloud.vo;

/**
 * 房屋的呼叫顺序: 住户ID 和姓名, 各以 "|" 分隔, 一一对应。
 */
public class DragList {
    private String CALLORDERSTR;
    private String REALNAME;

    public String getCALLORDERSTR() {
        return CALLORDERSTR;
    }

    public String getREALNAME() {
        return REALNAME;
    }
}
