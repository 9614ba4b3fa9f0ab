/*
 * Bill-detail reply: each PaymentDetail has a fee name, an amount and a state string. FEETOTAL is
 * a double, while BILLSTATE is compared as a string.
 */
package com.solroro.hxcloud.vo;

import java.util.List;

/**
 * 账单明细
 */
public class RsPaymentDetail extends BaseModel {
    private List<PaymentDetail> data;

    public List<PaymentDetail> getData() {
        return data;
    }

    public static class PaymentDetail {
        private String BILLSTATE; // "P" 已缴
        private String FEENAME; // 收费项目
        private double FEETOTAL; // 金额

        public String getFEENAME() {
            return FEENAME;
        }

        public double getFEETOTAL() {
            return FEETOTAL;
        }

        public String getBILLSTATE() {
            return BILLSTATE;
        }
    }
}
