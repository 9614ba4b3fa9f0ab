/*
 * Binds each AddressList entry to one list row: name, phone, a joined
 * province-city-district-address line and a default marker. Edit opens AddressEditActivity with
 * the whole entry as the "address" extra. Delete does no work itself; it only reports the row
 * through the onCheckedChanged callback, which the owner registers with setOnCheckedChanged.
 */
package com.solroro.hxcloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solroro.hxcloud.AddressEditActivity;
import com.solroro.hxcloud.R;
import com.solroro.hxcloud.vo.AddressList;

import java.util.List;

/**
 * 收货地址：收货人、电话、地址、默认标记，编辑和删除
 */
public class AddressManageAdapter1 extends BaseAdapter {
	private Context context;
	private List<AddressList> list;
	private onCheckedChanged onCheckedChanged;

	public AddressManageAdapter1(Context context, List<AddressList> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Callback for row actions; the delete button sends the row's position in list with state 1.
	 */
	public interface onCheckedChanged {
		void getChoiceData(int position, int state);
	}

	public void setOnCheckedChanged(onCheckedChanged onCheckedChanged) {
		this.onCheckedChanged = onCheckedChanged;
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
	public View getView(final int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			// Rows are recycled: a passed-in view is reused, and every text and listener below is
			// set again for the new position.
			view = LayoutInflater.from(context).inflate(R.layout.address_manage1_item, null);
		}
		final AddressList address = list.get(position);
		((TextView) view.findViewById(R.id.tv_name)).setText(address.getNAME());
		((TextView) view.findViewById(R.id.tv_phone)).setText(address.getMOBILE());
		((TextView) view.findViewById(R.id.tv_address)).setText(address.getPROVINCE() + " " + address.getCITY() + " "
				+ address.getDISTRICT() + " " + address.getADDRESS());
		// Only the exact value "T" shows the default label; any other value, null included, hides
		// it and frees its space.
		view.findViewById(R.id.tv_default).setVisibility("T".equals(address.getISDEFAULT()) ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddressEditActivity.class);
				// The entry travels inside the Intent, so AddressList must be Serializable or
				// Parcelable for putExtra to accept it.
				intent.putExtra("address", address);
				context.startActivity(intent);
			}
		});
		view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCheckedChanged.getChoiceData(position, 1);
			}
		});
		return view;
	}
}
