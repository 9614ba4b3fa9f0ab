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

	public void setData(List<PaymentDetail> data) {
		this.data = data;
	}

	public static class PaymentDetail {
		private String BILLSTATE; // "P" 已缴

		public String getBILLSTATE() {
			return BILLSTATE;
		}

		public void setBILLSTATE(String BILLSTATE) {
			this.BILLSTATE = BILLSTATE;
		}
	}
}
