/*
 * One call-order row: the "|"-separated ids stay a single unsplit string.
 */
package com.solroro.hxcloud.vo;

public class HuhutongdateVO2 {
    private String CALLORDERSTR; // 住户ID, 以 "|" 分隔

    public String getCALLORDERSTR() {
        return CALLORDERSTR;
    }
}
