/*
 * Guides the user down a city, community, block and unit hierarchy, with an optional cell step
 * before units, showing one list panel at a time and fetching each level from the server after a
 * tap on the level above. Each request carries a timestamp and a getKey value, and its answer
 * reaches OnResponse under a request id from 1 to 5, which parses it, refills the matching name
 * list and notifies that list's adapter. Taps look items up by position in the last parsed
 * response, and the collected choices stay in fields until a unit tap passes them on through
 * jumproom.
 */
package com.solroro.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.ReBlockVO;
import com.solroro.hxcloud.vo.ReBlockVO.BlockVO;
import com.solroro.hxcloud.vo.ReCityVO;
import com.solroro.hxcloud.vo.ReCityVO.CityVO;
import com.solroro.hxcloud.vo.ReCommunityVO;
import com.solroro.hxcloud.vo.ReCommunityVO.CommunityVO;
import com.solroro.hxcloud.vo.ReUnitVO;
import com.solroro.hxcloud.vo.ReUnitVO.UnitVO;
import com.solroro.hxcloud.vo.ReelementVO;
import com.solroro.hxcloud.vo.ReelementVO.ElementVO;
import com.solroro.util.DataPaser;

import java.util.ArrayList;
import java.util.List;

/**
 * 层级联动
 */
public class HousingAuthorityActivity extends BaseActivity implements HttpListener {

	/**
	 * Display names behind the four panels. The unit list holds either cell names or unit labels,
	 * depending on which answer filled it last.
	 */
	private List<String> city = new ArrayList<String>();
	private List<String> community = new ArrayList<String>();
	private List<String> block = new ArrayList<String>();
	private List<String> unit = new ArrayList<String>();
	private String blocks, communitys, citys, units;
	/**
	 * Server ids of the chosen cell, block and community; CELLID is reset to 0 on each block tap,
	 * so 0 means no cell has been chosen under the current block.
	 */
	private int CELLID, BLOCKID, COMMUNITYID;
	/**
	 * Name of the chosen cell, empty when none; sent on as STRCELL.
	 */
	private String strcell = "";
	private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this,
			HousingAuthorityActivity.this);
	private TextView topView3, shengTxt2, shengTxt3, shiTxt3, my_set_adresschoose_shi_4,
			my_set_adresschoose_shi_5, selectcell, cellname;
	private LinearLayout mLinearLayout1, mLinearLayout2, mLinearLayout3,
			mLinearLayout4, celllayout;
	private ArrayAdapter<String> cityAdapter, communityAdapter, blockAdapter,
			unitAdapter;
	private ListView mListView1, mListView2, mListView3, mListView4;
	private ReUnitVO reUnitVO;
	private ReCommunityVO reCommunityVO;
	private ReBlockVO reBlockVO;
	private ReelementVO reCellVO;
	private ReCityVO reCityVO;
	/**
	 * CELLREQD comes from the chosen community; the block tap compares it with "T" to decide
	 * whether a cell list is fetched before the units.
	 */
	private String shengStr, quStr, CELLREQD,communityName,BLOCKNO;
	/**
	 * True while panel 4 holds cells rather than units. It is set in OnResponse when a cell (4) or
	 * unit (5) answer arrives, not when the request is sent, so a tap on panel 4 is read according
	 * to the latest answer received.
	 */
	private boolean iscell = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housing_authority);
		mLinearLayout1 = (LinearLayout) findViewById(R.id.my_set_adresschoose_1);
		mLinearLayout2 = (LinearLayout) findViewById(R.id.my_set_adresschoose_2);
		mLinearLayout3 = (LinearLayout) findViewById(R.id.my_set_adresschoose_3);
		mLinearLayout4 = (LinearLayout) findViewById(R.id.my_set_adresschoose_4);
		celllayout = (LinearLayout) findViewById(R.id.celllayout);
		mLinearLayout1.setVisibility(View.VISIBLE);
		mLinearLayout2.setVisibility(View.GONE);
		mLinearLayout3.setVisibility(View.GONE);
		mLinearLayout4.setVisibility(View.GONE);
		celllayout.setVisibility(View.GONE);
		shengTxt2 = (TextView) findViewById(R.id.my_set_adresschoose_sheng_2);
		shengTxt3 = (TextView) findViewById(R.id.my_set_adresschoose_sheng_3);
		my_set_adresschoose_shi_4 = (TextView) findViewById(R.id.my_set_adresschoose_shi_4);
		my_set_adresschoose_shi_5 = (TextView) findViewById(R.id.my_set_adresschoose_shi_5);
		shiTxt3 = (TextView) findViewById(R.id.my_set_adresschoose_shi_3);
		topView3 = (TextView) findViewById(R.id.my_set_adresschoose_textview_3);
		selectcell = (TextView) findViewById(R.id.my_set_adresschoose_textview_4);
		cellname = (TextView) findViewById(R.id.tx_cell);
		// Milliseconds since the epoch as decimal text; as in every request here, the same string
		// is passed to getKey and sent as TIMESTAMP.
		String TIMESTAMP = System.currentTimeMillis() + "";
		String FKEY = c2BHttpRequest.getKey("", TIMESTAMP);
		// Request id 1 asks for the city list, which OnResponse case 1 copies into city.
		c2BHttpRequest
				.getHttpResponse(
						"https://203.0.113.10:9000/zhcloud/appcity/getCity.do?FKEY="
								+ FKEY + "&TIMESTAMP=" + TIMESTAMP, 1);
		// Each adapter is built on its name list itself, so clearing or adding to that list
		// followed by notifyDataSetChanged is enough to refresh the panel.
		cityAdapter = new ArrayAdapter<String>(HousingAuthorityActivity.this,
				R.layout.housing_authority_listview_item,
				R.id.my_set_adresschoose_textview, city);
		communityAdapter = new ArrayAdapter<String>(
				HousingAuthorityActivity.this,
				R.layout.housing_authority_listview_item,
				R.id.my_set_adresschoose_textview, community);
		blockAdapter = new ArrayAdapter<String>(HousingAuthorityActivity.this,
				R.layout.housing_authority_listview_item,
				R.id.my_set_adresschoose_textview, block);
		unitAdapter = new ArrayAdapter<String>(HousingAuthorityActivity.this,
				R.layout.housing_authority_listview_item,
				R.id.my_set_adresschoose_textview, unit);
		mListView1 = (ListView) findViewById(R.id.my_set_adresschoose_listview_1);
		mListView1.setAdapter(cityAdapter);
		mListView2 = (ListView) findViewById(R.id.my_set_adresschoose_listview_2);
		mListView2.setAdapter(communityAdapter);
		mListView3 = (ListView) findViewById(R.id.my_set_adresschoose_listview_3);
		mListView3.setAdapter(blockAdapter);
		mListView4 = (ListView) findViewById(R.id.my_set_adresschoose_listview_4);
		mListView4.setAdapter(unitAdapter);
		shengTxt2.setOnClickListener(click);
		shengTxt3.setOnClickListener(click);
		shiTxt3.setOnClickListener(click);
		findViewById(R.id.regis_back).setOnClickListener(click);
		findViewById(R.id.my_set_adresschoose_sheng_4).setOnClickListener(
				click);
		findViewById(R.id.my_set_adresschoose_shi_4).setOnClickListener(click);
		findViewById(R.id.my_set_adresschoose_shi_5).setOnClickListener(click);
		mListView1.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The next level's names are cleared, and its adapter told, before its request goes
				// out; the new names appear once OnResponse fills the list and notifies the adapter.
				community.clear();
				communityAdapter.notifyDataSetChanged();
				mLinearLayout1.setVisibility(View.GONE);
				mLinearLayout2.setVisibility(View.VISIBLE);
				mLinearLayout3.setVisibility(View.GONE);
				mLinearLayout4.setVisibility(View.GONE);
				// The city name drives the next request: it is sent as the CITY body field and is
				// the value given to getKey. shengStr keeps it for the breadcrumb labels of deeper
				// levels.
				String cityname = reCityVO.getData().get(position).getCITY();
				shengStr = cityname;
				citys = cityname;
				shengTxt2.setText(cityname);
				String TIMESTAMP = System.currentTimeMillis() + "";
				String FKEY = c2BHttpRequest.getKey(cityname, TIMESTAMP);
				RequestParams requestParams = new RequestParams();
				requestParams.addBodyParameter("FKEY", FKEY);
				requestParams.addBodyParameter("TIMESTAMP", TIMESTAMP);
				requestParams.addBodyParameter("CITY", cityname);
				// Unlike the other levels, communities are fetched with a POST body rather than
				// query parameters; the answer comes back as request id 2.
				c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/zhcloud/"
						+ "appcity/getCommunity.do?", requestParams, 2);
			}
		});
		mListView2.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				block.clear();
				blockAdapter.notifyDataSetChanged();
				mLinearLayout1.setVisibility(View.GONE);
				mLinearLayout2.setVisibility(View.GONE);
				mLinearLayout3.setVisibility(View.VISIBLE);
				mLinearLayout4.setVisibility(View.GONE);
				// position indexes the data of the last community answer, the same list OnResponse
				// case 2 built the names from, so the tapped name and its record match.
				CommunityVO communityVO = reCommunityVO.getData().get(position);
				CELLREQD = communityVO.getCELLREQD();
				COMMUNITYID = communityVO.getRID();
				shengTxt3.setText(shengStr);
				communityName = communityVO.getCOMMUNITYNAME();
				shiTxt3.setText(communityName);
				communitys = communityVO.getCOMMUNITYNAME();
				String TIMESTAMP = System.currentTimeMillis() + "";
				// Blocks are keyed by the community's RID, which goes both into getKey and into
				// the COMMUNITYID query value; the answer comes back as id 3.
				String FKEY = c2BHttpRequest.getKey(communityVO.getRID() + "",
						TIMESTAMP);
				c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/"
						+ "appcity/getBlock.do?COMMUNITYID="
						+ communityVO.getRID() + "&FKEY=" + FKEY
						+ "&TIMESTAMP=" + TIMESTAMP, 3);
			}
		});
		mListView3.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				unit.clear();
				unitAdapter.notifyDataSetChanged();
				mLinearLayout1.setVisibility(View.GONE);
				mLinearLayout2.setVisibility(View.GONE);
				mLinearLayout3.setVisibility(View.GONE);
				mLinearLayout4.setVisibility(View.VISIBLE);
				BlockVO blockVO = reBlockVO.getData().get(position);
				shengTxt3.setText(shengStr);
				my_set_adresschoose_shi_4.setText(communityName);
				blocks = blockVO.getBLOCKNAME();
				shiTxt3.setText(blockVO.getBLOCKNAME());
				BLOCKID = blockVO.getRID();
				BLOCKNO = blockVO.getBLOCKNO();
				my_set_adresschoose_shi_5.setText(blocks);
				String TIMESTAMP = System.currentTimeMillis() + "";
				String FKEY = c2BHttpRequest.getKey(blockVO.getRID() + "",
						TIMESTAMP);
				celllayout.setVisibility(View.GONE);
				// Drops the cell chosen under an earlier block so jumproom does not send it with the
				// new block.
				strcell = "";
				CELLID = 0;
				// Communities flagged "T" get a cell list (id 4) before their units; others go
				// straight to units (id 5). Both answers fill the same unit list in panel 4, and
				// the prompt text set here differs between the two cases.
				if (CELLREQD != null && CELLREQD.equals("T")) {
					selectcell.setText("请选择  单元/其他...");
					c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/"
							+ "appcity/getCell.do?BLOCKID="
							+ blockVO.getRID() + "&FKEY=" + FKEY
							+ "&TIMESTAMP=" + TIMESTAMP, 4);
				} else {
					selectcell.setText("请选择  楼栋/其他...");
					c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/"
							+ "appcity/getUnit.do?BLOCKID="
							+ blockVO.getRID() + "&FKEY=" + FKEY
							+ "&TIMESTAMP=" + TIMESTAMP, 5);
				}
			}
		});
		mListView4.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A cell tap records the cell, then requests the units of the stored BLOCKID (id
				// 5); that answer clears iscell, so the next tap on the same panel picks a unit
				// and calls jumproom.
				if (iscell) {
					celllayout.setVisibility(View.VISIBLE);
					ElementVO cellVO = reCellVO.getData().get(position);
					cellname.setText(cellVO.getCELLNAME());
					strcell = cellVO.getCELLNAME();
					CELLID = cellVO.getRID();
					String TIMESTAMP = System.currentTimeMillis() + "";
					String FKEY = c2BHttpRequest.getKey(BLOCKID + "",
							TIMESTAMP);
					c2BHttpRequest.getHttpResponse("https://203.0.113.10:9000/zhcloud/"
							+ "appcity/getUnit.do?BLOCKID=" + BLOCKID
							+ "&FKEY=" + FKEY + "&TIMESTAMP=" + TIMESTAMP, 5);
				} else {
					jumproom(position);
				}
			}
		});
	}

	/**
	 * Back button and breadcrumb labels. Each label returns to an earlier level by showing only
	 * that level's panel; no request is made, so the panel still shows the list it last loaded.
	 * For example, shi_5 reopens the block panel.
	 */
	OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.regis_back:
				finish();
				break;
			case R.id.my_set_adresschoose_sheng_2:
				mLinearLayout1.setVisibility(View.VISIBLE);
				mLinearLayout2.setVisibility(View.GONE);
				mLinearLayout3.setVisibility(View.GONE);
				mLinearLayout4.setVisibility(View.GONE);
				break;
			case R.id.my_set_adresschoose_sheng_3:
				mLinearLayout1.setVisibility(View.VISIBLE);
				mLinearLayout2.setVisibility(View.GONE);
				mLinearLayout3.setVisibility(View.GONE);
				mLinearLayout4.setVisibility(View.GONE);
				break;
			case R.id.my_set_adresschoose_shi_3:
				mLinearLayout1.setVisibility(View.GONE);
				mLinearLayout2.setVisibility(View.VISIBLE);
				mLinearLayout3.setVisibility(View.GONE);
				mLinearLayout4.setVisibility(View.GONE);
				break;
			case R.id.my_set_adresschoose_sheng_4:
				mLinearLayout1.setVisibility(View.VISIBLE);
				mLinearLayout2.setVisibility(View.GONE);
				mLinearLayout3.setVisibility(View.GONE);
				mLinearLayout4.setVisibility(View.GONE);
				break;
			case R.id.my_set_adresschoose_shi_4:
				mLinearLayout1.setVisibility(View.GONE);
				mLinearLayout2.setVisibility(View.VISIBLE);
				mLinearLayout3.setVisibility(View.GONE);
				mLinearLayout4.setVisibility(View.GONE);
				break;
			case R.id.my_set_adresschoose_shi_5:
				mLinearLayout1.setVisibility(View.GONE);
				mLinearLayout2.setVisibility(View.GONE);
				mLinearLayout3.setVisibility(View.VISIBLE);
				mLinearLayout4.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * Packs the chosen path into string extras for HousingAuthorityDetailsActivity. position must
	 * index both unit and reUnitVO's data, which holds while unit was filled by a unit answer
	 * (iscell false). Numbers become text through + "", so with no cell chosen CELLID is sent as
	 * "0" and STRCELL as an empty string.
	 */
	public void jumproom(int position) {
		Bundle bundle = new Bundle();
		bundle.putString("citys", citys);
		bundle.putString("communitys", communitys);
		bundle.putString("blocks", blocks);
		// units carries the displayed label, the unit number with its suffix, while UNITNO below
		// carries the bare number.
		bundle.putString("units", unit.get(position));
		bundle.putString("UNITID", reUnitVO.getData().get(position).getRID()
				+ "");
		bundle.putString("BLOCKID", BLOCKID + "");
		bundle.putString("UNITNO",
				reUnitVO.getData().get(position).getUNITNO() + "");
		bundle.putString("BLOCKNO", BLOCKNO + "");
		bundle.putString("STRCELL", strcell);
		bundle.putString("CELLID", CELLID + "");
		// The community id sent is the one on the unit record, not the COMMUNITYID field set by
		// the community tap.
		bundle.putString("COMMUNITYID",
				reUnitVO.getData().get(position).getCOMMUNITYID() + "");
		openActivity(HousingAuthorityDetailsActivity.class, bundle);
	}

	/**
	 * Handles every answer by request id. A null result is ignored. A parsed object whose code is
	 * "101" replaces that level's names and refreshes its adapter; any other code shows the
	 * server's message as a toast. The parsed object is stored in its field before the check, so
	 * later taps index the latest response.
	 */
	@Override
	public void OnResponse(String result, int reqId) {
		if (result != null) {
			switch (reqId) {
			case 1:
				reCityVO = DataPaser.json2Bean(result,
						ReCityVO.class);
				if (reCityVO != null) {
					if (reCityVO.getCode().equals("101")) {
						city.clear();
						for (CityVO cityVO : reCityVO.getData()) {
							if (cityVO != null) {
								city.add(cityVO.getCITY());
							}
						}
						cityAdapter.notifyDataSetChanged();
					} else {
						ToastUtil.showMessage(getApplicationContext(), reCityVO.getMsg());
					}
				}
				break;
			case 2:
				reCommunityVO = DataPaser.json2Bean(result,
						ReCommunityVO.class);
				if (reCommunityVO != null) {
					if (reCommunityVO.getCode().equals("101")) {
						if (reCommunityVO.getData() != null) {
							community.clear();
							for (CommunityVO communityVO : reCommunityVO
									.getData()) {
								community.add(communityVO.getCOMMUNITYNAME());
							}
							communityAdapter.notifyDataSetChanged();
						}
					} else {
						ToastUtil.showMessage(getApplicationContext(), reCommunityVO.getMsg());
					}
				}
				break;
			case 3:
				reBlockVO = DataPaser.json2Bean(result,
						ReBlockVO.class);
				if (reBlockVO != null) {
					if (reBlockVO.getCode().equals("101")) {
						if (reBlockVO.getData() != null) {
							block.clear();
							for (BlockVO blockVO : reBlockVO.getData()) {
								// + "" turns a null block name into the text "null" rather than
								// adding null to the list.
								block.add(blockVO.getBLOCKNAME()+ "");
							}
							blockAdapter.notifyDataSetChanged();
						}
					} else {
						ToastUtil.showMessage(getApplicationContext(), reBlockVO.getMsg());
					}
				}
				break;
			case 4:
				// iscell switches as soon as a cell answer arrives, whether or not it parses or
				// reports success.
				iscell = true;
				reCellVO = DataPaser.json2Bean(result,
						ReelementVO.class);
				if (reCellVO != null) {
					if (reCellVO.getCode().equals("101")) {
						if (reCellVO.getData() != null) {
							unit.clear();
							for (ElementVO cellVO : reCellVO.getData()) {
								unit.add(cellVO.getCELLNAME());
							}
							unitAdapter.notifyDataSetChanged();
						}
					} else {
						ToastUtil.showMessage(getApplicationContext(), reCellVO.getMsg());
					}
				}
				break;
			case 5:
				// Set before parsing for the same reason as in case 4: from here on, a tap on
				// panel 4 is treated as a unit choice.
				iscell = false;
				reUnitVO = DataPaser.json2Bean(result,
						ReUnitVO.class);
				if (reUnitVO != null) {
					if (reUnitVO.getCode().equals("101")) {
						if (reUnitVO.getData() != null) {
							unit.clear();
							for (UnitVO unitVO : reUnitVO.getData()) {
								// Each unit is shown as its UNITNO with a fixed suffix appended;
								// this label is what jumproom sends as units.
								unit.add(unitVO.getUNITNO() + "室");
							}
							unitAdapter.notifyDataSetChanged();
						}
					} else {
						ToastUtil.showMessage(getApplicationContext(), reUnitVO.getMsg());
					}
				}
				break;
			}

		}
	}

}
