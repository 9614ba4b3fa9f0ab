/*
 * Lets the user pick the current house from their verified houses. onResume requests
 * getMyHousing.do (request id 1), and OnResponse fills the name list from rsHousing. Tapping an
 * entry calls putHousing, which writes that house's ids and names into user preferences, requests
 * the community's Bluetooth devices (request id 2), broadcasts "CLL_REGISTER" and closes.
 * OnResponse tells the two replies apart by reqId and stores the device result through
 * Login_Activity.putDevices.
 */
package com.solroro.hxcloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.RsHousing;
import com.solroro.hxcloud.vo.Rsyaoyiyao;
import com.solroro.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的房屋: 已验证的房屋, 点选一套设为当前房屋
 */
public class HousingList extends BaseActivity implements HttpListener, View.OnClickListener {
	private C2BHttpRequest c2BHttpRequest;
	/**
	 * Backs the ArrayAdapter directly, so it is cleared and refilled in place and
	 * notifyDataSetChanged redraws the list; its indexes match rsHousing.getData(), which the
	 * click handler relies on.
	 */
	private List<String> housing = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private RsHousing rsHousing;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housing_list);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		adapter = new ArrayAdapter<String>(this, R.layout.housing_authority_listview_item,
				R.id.my_set_adresschoose_textview, housing);
		ListView listView = (ListView) findViewById(R.id.housing_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				putHousing(rsHousing.getData().get(position));
			}
		});
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.housing_add).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(userId, timestamp);
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/getMyHousing.do?USERID="
				+ userId + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 1);
	}

	/**
	 * Builds the display name as community, block, optional cell name, unit and "室", with the cell
	 * name included only when CELLREQD is "T". For example, community A, block 3, CELLREQD "F" and
	 * unit 201 give "A3201室".
	 */
	private String getName(RsHousing.Housing infoVO) {
		return infoVO.getCOMMUNITYNAME() + infoVO.getBLOCKNAME()
				+ ("T".equals(infoVO.getCELLREQD()) ? infoVO.getCELLNAME() : "") + infoVO.getUNITNO() + "室";
	}

	/** 与登录时相同的方式保存当前房屋 */
	private void putHousing(RsHousing.Housing infoVO) {
		String userId = PrefrenceUtils.getStringUser("userId", this);
		PrefrenceUtils.saveUser("HOUSING", getName(infoVO), this);
		PrefrenceUtils.saveUser("COMMUNITYNAME", infoVO.getCOMMUNITYNAME() + "", this);
		PrefrenceUtils.saveUser("UNITID", infoVO.getUNITID() + "", this);
		PrefrenceUtils.saveUser("BLOCKID", infoVO.getBLOCKID() + "", this);
		PrefrenceUtils.saveUser("BLOCKNO", infoVO.getBLOCKNO() + "", this);
		PrefrenceUtils.saveUser("OPERID", infoVO.getOPERID() + "", this);
		PrefrenceUtils.saveUser("UNITAREA", infoVO.getUNITAREA() + "", this);
		PrefrenceUtils.saveUser("COMMUNITYID", infoVO.getCOMMUNITYID() + "", this);
		PrefrenceUtils.saveUser("SHOPID", infoVO.getSHOPID() + "", this);
		// State "2" is the value MemberInfoActivity checks before showing the saved house instead
		// of the unverified label.
		PrefrenceUtils.saveUser("state", "2", this);
		PrefrenceUtils.saveUser("UNITNO", infoVO.getUNITNO(), this);
		PrefrenceUtils.saveUser("CELLREQD", infoVO.getCELLREQD(), this);
		// 获取小区蓝牙设备列表
		String timestamp = System.currentTimeMillis() + "";
		// The key uses the community id, which is the same value sent as COMMUNITYID in the query.
		String key = c2BHttpRequest.getKey(infoVO.getCOMMUNITYID() + "", timestamp);
		c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/listAllBluthoohByCommunityid.do?COMMUNITYID="
				+ infoVO.getCOMMUNITYID() + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 2);
		// CELLREQD decides whether cell fields apply; when it is not "T", the cell keys are
		// written as null so values from a previously selected house do not linger.
		if ("T".equals(infoVO.getCELLREQD())) {
			PrefrenceUtils.saveUser("CELLID", infoVO.getCELLID(), this);
			PrefrenceUtils.saveUser("CELLNO", infoVO.getCELLNO(), this);
			PrefrenceUtils.saveUser("CELLNAME", infoVO.getCELLNAME(), this);
			// CALLINFO is a plain concatenation with no separators: community id, block number,
			// unit number, cell number (only in this branch) and user id.
			PrefrenceUtils.saveUser("CALLINFO", infoVO.getCOMMUNITYID() + infoVO.getBLOCKNO() + ""
					+ infoVO.getUNITNO() + "" + infoVO.getCELLNO() + userId, this);
		} else {
			PrefrenceUtils.saveUser("CELLID", null, this);
			PrefrenceUtils.saveUser("CELLNO", null, this);
			PrefrenceUtils.saveUser("CELLNAME", null, this);
			PrefrenceUtils.saveUser("CALLINFO", infoVO.getCOMMUNITYID() + infoVO.getBLOCKNO() + ""
					+ infoVO.getUNITNO() + userId, this);
		}
		// HomeActivity listens for this action and refreshes both of its fragments with the new
		// house.
		sendBroadcast(new Intent("CLL_REGISTER"));
		ToastUtil.showMessage(this, "当前房屋: " + getName(infoVO));
		finish();
	}

	@Override
	public void OnResponse(String result, int reqId) {
		// reqId 2 is the device list from putHousing, and any other id is treated as the house
		// list. Devices are stored only when the code is "101" and at least one device is
		// returned, so an empty result leaves previously stored devices untouched.
		if (result != null && reqId == 2) {
			Rsyaoyiyao gates = gson.fromJson(result, Rsyaoyiyao.class);
			if ("101".equals(gates.getCode()) && gates.getData().size() > 0) {
				Login_Activity.putDevices(gates, this);
			}
		} else if (result != null) {
			rsHousing = gson.fromJson(result, RsHousing.class);
			if ("101".equals(rsHousing.getCode())) {
				housing.clear();
				for (RsHousing.Housing infoVO : rsHousing.getData()) {
					housing.add(getName(infoVO));
				}
				adapter.notifyDataSetChanged();
				// The add button appears only when the user has no houses, leading them to
				// HousingAuthorityActivity.
				findViewById(R.id.housing_add).setVisibility(housing.size() == 0 ? View.VISIBLE : View.GONE);
			} else {
				ToastUtil.showMessage(this, rsHousing.getMsg());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.housing_add:
			openActivity(HousingAuthorityActivity.class);
			break;
		}
	}
}
