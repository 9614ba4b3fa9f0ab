/*
 * Three linked lists for picking a province, city and district from the raw city.json resource.
 * The JSON is an array of provinces, each with a name and a city array; each city has a name and
 * an area array of district names. p, c and d hold the selected index at each level, and picking a
 * higher level resets the lower ones to 0 and rebuilds their lists. Confirm sends the three names
 * to AddressEditActivity.refreshCity.
 */
package com.solroro.hxcloud.popuwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solroro.hxcloud.AddressEditActivity;
import com.solroro.hxcloud.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 省、市、区选择，数据来自 res/raw/city.json
 */
public class CitySelectWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private AddressEditActivity activity;
	private JSONArray provinces;
	private ListView lv_province, lv_city, lv_district;
	private int p, c, d;

	public CitySelectWindow(final AddressEditActivity activity, View parent) {
		super(LayoutInflater.from(activity).inflate(R.layout.city_select_window, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		View view = getContentView();
		try {
			// The \\A delimiter makes next() return the whole stream as one token.
			provinces = new JSONArray(new Scanner(activity.getResources().openRawResource(R.raw.city), "UTF-8")
					.useDelimiter("\\A").next());
		} catch (Exception e) {
			provinces = new JSONArray();
		}
		lv_province = (ListView) view.findViewById(R.id.lv_province);
		lv_city = (ListView) view.findViewById(R.id.lv_city);
		lv_district = (ListView) view.findViewById(R.id.lv_district);
		lv_province.setOnItemClickListener(this);
		lv_city.setOnItemClickListener(this);
		lv_district.setOnItemClickListener(this);
		// All three lists start at index 0, matching the initial values of p, c and d.
		show(lv_province, provinces);
		show(lv_city, cities());
		show(lv_district, districts());
		view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.refreshCity(provinces.optJSONObject(p).optString("name"),
						cities().optJSONObject(c).optString("name"), districts().optString(d));
				dismiss();
			}
		});
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	private JSONArray cities() {
		// Derived from p on every call rather than stored, so it always matches the current
		// province.
		return provinces.optJSONObject(p).optJSONArray("city");
	}

	private JSONArray districts() {
		return cities().optJSONObject(c).optJSONArray("area");
	}

	private void show(ListView lv, JSONArray arr) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < arr.length(); i++) {
			Object o = arr.opt(i);
			// Provinces and cities are objects shown by name; districts are plain strings shown as
			// they are.
			names.add(o instanceof JSONObject ? ((JSONObject) o).optString("name") : o.toString());
		}
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_activated_1, names));
		// Row 0 is checked because every rebuild follows a reset of that level's index to 0.
		lv.setItemChecked(0, true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == lv_province) {
			p = position;
			// Picking province 2 sets p to 2 and c and d to 0, then shows province 2's cities and
			// the districts of its first city.
			c = 0;
			d = 0;
			show(lv_city, cities());
			show(lv_district, districts());
		} else if (parent == lv_city) {
			c = position;
			d = 0;
			show(lv_district, districts());
		} else {
			d = position;
		}
	}
}
