/*
 * Lists the fee lines of a payment detail, one row per PaymentDetail, showing the fee name, the
 * total prefixed with the yuan sign, and a paid or unpaid label.
 */
package com.solroro.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solroro.hxcloud.R;
import com.solroro.hxcloud.vo.RsPaymentDetail;

import java.util.List;

/**
 * 账单明细：收费项目、金额、状态
 */
public class BillDetailsAdapter extends BaseAdapter {
	private List<RsPaymentDetail.PaymentDetail> list;
	private LayoutInflater inflater;

	public BillDetailsAdapter(Context context, List<RsPaymentDetail.PaymentDetail> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			// A recycled row is reused as is; all three texts are overwritten below, so no stale
			// value survives.
			view = inflater.inflate(R.layout.bill_details_item, null);
		}
		// Bill state "P" maps to 已缴 (paid); anything else, null included, shows 未缴.
		RsPaymentDetail.PaymentDetail infoVO = list.get(i);
		((TextView) view.findViewById(R.id.name)).setText(infoVO.getFEENAME());
		((TextView) view.findViewById(R.id.price)).setText("￥" + infoVO.getFEETOTAL());
		((TextView) view.findViewById(R.id.state)).setText("P".equals(infoVO.getBILLSTATE()) ? "已缴" : "未缴");
		return view;
	}
}
