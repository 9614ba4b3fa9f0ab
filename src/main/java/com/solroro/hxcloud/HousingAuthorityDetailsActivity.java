/*
 * Shows the housing unit picked on an earlier screen, collects the user's real name, ID number and
 * user type, and posts them for house authentication. onCreate copies the unit's names and IDs
 * from intent extras into fields that the submit branch of onClick later sends. The user type
 * picker fills `type`, which submit requires before it posts. The post uses request id 1, and
 * OnResponse uses that id to decide whether to close this screen and HousingAuthorityActivity.
 */
package com.solroro.hxcloud;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.base.MyActivityManager;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.BaseModel;
import com.solroro.util.PrefrenceUtils;

public class HousingAuthorityDetailsActivity extends MBaseActivity implements
		HttpListener, View.OnClickListener {

	private Button postBtn;

	private TextView userTypeText;

	private EditText realNameText;

	private TextView mobileText;

	private EditText idCardText;

	private String COMMUNITYID;

	private String BLOCKID;

	private String UNITID;

	private String type;

	private String CELLID;

	/**
	 * Built with this activity as both context and listener, so replies arrive in OnResponse;
	 * submit also uses it to derive FKEY.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	Gson gson = new Gson();

	private String CELLNAME;

	private TextView my_set_buyaddress_sheng;
	private String citys;

	private String communitys;

	private String blocks;

	private String units;

	private String UNITNO;

	private String BLOCKNO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housing_authority_details);

		Intent i = getIntent();
		citys = i.getStringExtra("citys");
		communitys = i.getStringExtra("communitys");
		blocks = i.getStringExtra("blocks");
		units = i.getStringExtra("units");

		UNITID = i.getStringExtra("UNITID");
		BLOCKID = i.getStringExtra("BLOCKID");
		COMMUNITYID = i.getStringExtra("COMMUNITYID");

		UNITNO = i.getStringExtra("UNITNO");
		BLOCKNO = i.getStringExtra("BLOCKNO");
		CELLNAME = i.getStringExtra("STRCELL");
		CELLID = i.getStringExtra("CELLID");

		realNameText = (EditText) findViewById(R.id.my_set_buyaddress_jiequ);
		idCardText = (EditText) findViewById(R.id.my_set_buyaddress_number);

		mobileText = (TextView) findViewById(R.id.my_set_buyaddress_name);

		userTypeText = (TextView) findViewById(R.id.my_set_buyaddress_phone);
		postBtn = (Button) findViewById(R.id.my_set_buyaddress_address_btn);

		postBtn.setOnClickListener(this);
		userTypeText.setOnClickListener(this);

		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.my_set_buyaddress_sheng_linear).setOnClickListener(
				this);

		my_set_buyaddress_sheng = (TextView) findViewById(R.id.my_set_buyaddress_sheng);
		// The cell name goes between block and unit only when present. For example, extras "A",
		// "B", "C", "D" with no STRCELL give "A B C D". A missing extra prints as "null", because
		// String.valueOf and StringBuilder.append render null that way.
		if (CELLNAME == null || CELLNAME.equals("")) {
			my_set_buyaddress_sheng.setText(new StringBuilder(String.valueOf(citys)).append(" ")
					.append(communitys).append(" ").append(blocks).append(" ")
					.append(units).toString());
		} else {
			my_set_buyaddress_sheng.setText(new StringBuilder(String.valueOf(citys)).append(" ")
					.append(communitys).append(" ").append(blocks).append(" ")
					.append(CELLNAME).append(" ").append(units).toString());
		}
		// The mobile number comes from stored preferences, and submit reads this text back as
		// MOBILE.
		mobileText.setText(PrefrenceUtils.getStringUser("MOBILE", this));
	}

	@Override
	public void OnResponse(String result, int reqId) {
		// A null result is ignored, and only request id 1 is handled, matching the post in
		// onClick.
		if (result != null) {
			switch (reqId) {
			case 1:
				BaseModel baseModel = gson.fromJson(result, BaseModel.class);
				// Code "101" counts as success: HousingAuthorityActivity is killed through
				// MyActivityManager, and then this screen closes too.
				if (baseModel.getCode().equals("101")) {
					ToastUtil.showMessage(getApplicationContext(),
							baseModel.getMsg());
					MyActivityManager.getInstance().killActivity(
							HousingAuthorityActivity.class);
					ToastUtil.showMessage(getApplicationContext(),
							baseModel.getMsg());
					finish();
				} else if (baseModel.getCode().equals("303")) {
					// Code "303" shows a fixed message and closes only this screen.
					ToastUtil.showMessage(getApplicationContext(), "\u623f\u5c4b\u4ee5\u9a8c\u8bc1\uff01");
					finish();
				} else {
					// Any other code shows the server message and keeps the form open so the user
					// can retry.
					ToastUtil.showMessage(getApplicationContext(),
							baseModel.getMsg());
				}
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		// Tapping the address row just finishes, which returns to the previous screen to pick
		// another unit.
		case R.id.my_set_buyaddress_sheng_linear:
			finish();
			break;
		case R.id.my_set_buyaddress_phone:
			final String items[] = { "\u4e1a\u4e3b", "\u5bb6\u5c5e", "\u79df\u5ba2" };
			AlertDialog dialog = new AlertDialog.Builder(this).setItems(items,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// `which` indexes `items`, so the order of `items` must match the case
							// order in the switch below.
							userTypeText.setText(items[which]);
							// user type codes sent to the server: owner, family member, tenant
							switch (which) {
							case 0:
								type = "O";
								break;
							case 1:
								type = "F";
								break;
							case 2:
								type = "R";
								break;
							}
						}
					}).create();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			break;
		case R.id.my_set_buyaddress_address_btn:
			final String phone = mobileText.getText().toString();

			final String name = realNameText.getText().toString();

			final String number = idCardText.getText().toString();
			// Submit needs all three texts non-empty and a type chosen; otherwise it shows a toast
			// and breaks without a request. Whitespace-only input still passes.
			if (phone.equals("") || name.equals("") || number.equals("")
					|| type == null) {
				ToastUtil.showMessage(getApplicationContext(), "\u8bf7\u8f93\u5165\u5b8c\u6574\u4fe1\u606f");
				break;
			}
			RequestParams params = new RequestParams();
			// One millisecond timestamp is sent as TIMESTAMP and also fed to getKey, so both must
			// use this same value. `COMMUNITYID + ""` turns a missing extra into the string
			// "null".
			final String TIMESTAMP = System.currentTimeMillis() + "";
			final String fkey = c2BHttpRequest.getKey(COMMUNITYID + "",
					 TIMESTAMP);
			params.addBodyParameter("FKEY", fkey);
			params.addBodyParameter("TIMESTAMP", TIMESTAMP);
			params.addBodyParameter("UNITID", UNITID);
			params.addBodyParameter(
					"USERID",
					PrefrenceUtils.getStringUser("userId", getApplicationContext()));
			params.addBodyParameter("BLOCKID", BLOCKID);
			params.addBodyParameter("COMMUNITYID", COMMUNITYID);
			params.addBodyParameter("USERTYPE", type);
			params.addBodyParameter("REALNAME", name);
			params.addBodyParameter("MOBILE", phone);
			params.addBodyParameter("IDCARD", number);
			// CELLID is sent only when the extra is present and non-empty.
			if (CELLID != null && !CELLID.equals("")) {
				params.addBodyParameter("CELLID", CELLID);

			}
			// Request id 1 routes the reply to case 1 in OnResponse.
			c2BHttpRequest
					.postHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/authentication.do", params, 1);
			break;
		}
	}
}
