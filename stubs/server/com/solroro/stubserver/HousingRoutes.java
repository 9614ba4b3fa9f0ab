// Stand-in for the app's server: city/community/block/cell/unit lists, house verification, call order, intercom.
package com.solroro.stubserver;

import static com.solroro.stubserver.FakeServer.answer;
import static com.solroro.stubserver.FakeServer.copy;
import static com.solroro.stubserver.FakeServer.fail;
import static com.solroro.stubserver.FakeServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HousingRoutes {
	static void register(FakeServer s) {
		s.route("/zhcloud/appcity/getCity.do", null, (p, st) -> ok(st.table("cities")));
		s.route("/zhcloud/appcity/getCommunity.do", "CITY", (p, st) -> ok(st.find("communities", p, "CITY")));
		s.route("/zhcloud/appcity/getBlock.do", "COMMUNITYID", (p, st) -> ok(st.find("blocks", p, "COMMUNITYID")));
		s.route("/zhcloud/appcity/getCell.do", "BLOCKID", (p, st) -> ok(st.find("cells", p, "BLOCKID")));
		s.route("/zhcloud/appcity/getUnit.do", "BLOCKID", (p, st) -> ok(st.find("units", p, "BLOCKID")));
		s.route("/zhcloud/appcity/authentication.do", "COMMUNITYID", (p, st) -> {
			if (!st.find("houses", p, "USERID", "UNITID").isEmpty()) {
				return fail("303", "房屋已验证");
			}
			st.add("houses", p, "USERID", "UNITID", "USERTYPE", "REALNAME", "MOBILE", "IDCARD");
			return answer("101", "认证成功", null);
		});
		// the unit dialled as COMMUNITYID + BLOCKNO (+ CELLNO) + UNITNO
		s.route("/zhcloud/appcity/findUnit.do", "COMMUNITYID",
				(p, st) -> dialled(st, p) == null ? fail("102", "该房屋不存在") : ok(null));
		s.route("/zhcloud/appDevice/getHHTUnitCall.do", "COMMUNITYID", (p, st) -> {
			Map<String, Object> u = dialled(st, p);
			return u == null ? fail("102", "该房屋不存在")
					: ok(Collections.singletonList(Collections.singletonMap("CALLORDERSTR", callOrder(st, u))));
		});
		// CALLORDERSTR: the residents' user ids in call order, "|"-joined; REALNAME: their names alike
		s.route("/zhcloud/appcity/getCallOrderStr.do", "UNITID", (p, st) -> {
			Map<String, Object> u = st.one("units", "RID", p.get("UNITID"));
			if (u == null) {
				return fail("102", "该房屋不存在");
			}
			String order = callOrder(st, u);
			String names = null;
			for (String id : order.isEmpty() ? new String[0] : order.split("\\|")) {
				Map<String, Object> h = st.one("users", "RID", id);
				for (Map<String, Object> house : st.where("houses", "UNITID", u.get("RID"))) {
					h = String.valueOf(house.get("USERID")).equals(id) ? house : h;
				}
				names = (names == null ? "" : names + "|") + (h == null ? "" : h.get("REALNAME"));
			}
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("CALLORDERSTR", order);
			d.put("REALNAME", names);
			return ok(d);
		});
		s.route("/zhcloud/appcity/editCallOrderStr.do", "UNITID", (p, st) -> {
			Map<String, Object> u = st.one("units", "RID", p.get("UNITID"));
			return u == null ? fail("102", "该房屋不存在") : ok(FakeServer.set(u, p, "CALLORDERSTR").get("CALLORDERSTR"));
		});
		// the user's verified houses (RsHousing.Housing)
		s.route("/zhcloud/appcity/getMyHousing.do", "USERID", (p, st) -> {
			List<Map<String, Object>> houses = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : st.where("houses", "USERID", p.get("USERID"))) {
				houses.add(housing(st, h));
			}
			return ok(houses);
		});
		// the unit's indoor units (UsersKeys: LOCKNAME, STATE "T" online)
		s.route("/zhcloud/appcity/getIndoorUnit.do", "UNITID", (p, st) -> ok(st.find("indoors", p, "UNITID")));
	}

	/** A verified house (row of "houses") as RsHousing.Housing. */
	public static Map<String, Object> housing(FakeServer st, Map<String, Object> house) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(house);
		Map<String, Object> u = st.one("units", "RID", house.get("UNITID"));
		copy(m, u, "UNITNO", "UNITAREA", "CELLID", "BLOCKID", "COMMUNITYID");
		copy(m, st.one("blocks", "RID", u.get("BLOCKID")), "BLOCKNO", "BLOCKNAME");
		copy(m, st.one("cells", "RID", u.get("CELLID")), "CELLNO", "CELLNAME");
		return copy(m, st.one("communities", "RID", u.get("COMMUNITYID")), "COMMUNITYNAME", "CELLREQD", "OPERID", "SHOPID");
	}

	/** The unit's stored call order, else its verified residents in order of verification. */
	static String callOrder(FakeServer st, Map<String, Object> unit) {
		if (unit.get("CALLORDERSTR") != null) {
			return String.valueOf(unit.get("CALLORDERSTR"));
		}
		String order = "";
		for (Map<String, Object> h : st.where("houses", "UNITID", unit.get("RID"))) {
			order += (order.isEmpty() ? "" : "|") + h.get("USERID");
		}
		return order;
	}

	private static Map<String, Object> dialled(FakeServer st, Map<String, String> p) {
		for (Map<String, Object> b : st.find("blocks", p, "COMMUNITYID", "BLOCKNO")) {
			for (Map<String, Object> u : st.find("units", p, "UNITNO")) {
				Map<String, Object> c = st.one("cells", "RID", u.get("CELLID"));
				if (String.valueOf(b.get("RID")).equals(String.valueOf(u.get("BLOCKID")))
						&& (p.get("CELLNO") == null || c != null && p.get("CELLNO").equals(c.get("CELLNO")))) {
					return u;
				}
			}
		}
		return null;
	}
}
