// Stand-in for the app's server: property bills and their payment, shop-order payment, repairs, contact,
// parking applications, house leases.
package com.solroro.stubserver;

import static com.solroro.stubserver.FakeServer.answer;
import static com.solroro.stubserver.FakeServer.copy;
import static com.solroro.stubserver.FakeServer.fail;
import static com.solroro.stubserver.FakeServer.now;
import static com.solroro.stubserver.FakeServer.ok;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PropertyRoutes {
	static void register(FakeServer s) {
		// the lines of bill BILLUUID ("billlines"), each with its bill's BILLSTATE ("P" paid)
		s.route("/zhcloud/appcity/getMyBillDetail.do", "BILLUUID", (p, st) -> {
			List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> line : st.find("billlines", p, "BILLUUID")) {
				lines.add(copy(new LinkedHashMap<String, Object>(line), st.one("bills", "UUID", p.get("BILLUUID")), "BILLSTATE"));
			}
			return ok(lines);
		});
		s.route("/zhcloud/appcity/getMyBill.do", "UNITID", (p, st) -> ok(st.find("bills", p, "UNITID")));
		s.route("/zhcloud/appcity/getMyMaintain.do", "USERID", (p, st) -> ok(st.find("repairs", p, "USERID")));
		s.route("/zhcloud/appcity/addMaintain.do", "USERID", (p, st) -> {
			Map<String, Object> r = st.add("repairs", p, "USERID", "COMMUNITYID", "UNITID", "CONTENT");
			r.put("CREDATE", now());
			r.put("STATE", "N");
			return answer("101", "提交成功", null);
		});
		// the community's contact and phone (CONTACT, PHONE)
		s.route("/zhcloud/appcity/getContact.do", "COMMUNITYID", (p, st) -> ok(st.where("communities", "RID", p.get("COMMUNITYID"))));
		s.route("/zhcloud/appcity/stallApply.do", "USERID", (p, st) -> {
			st.add("stalls", p, "USERID", "COMMUNITYID", "UNITID", "CARNO", "NAME", "PHONE").put("CREDATE", now());
			return answer("101", "申请成功", null);
		});
		s.route("/zhcloud/appcity/getHouseLease.do", "COMMUNITYID", (p, st) -> ok(st.find("leases", p, "COMMUNITYID")));
		s.route("/zhcloud/appcity/getMyHouseLease.do", "USERID", (p, st) -> ok(st.find("leases", p, "USERID")));
		s.route("/zhcloud/appcity/addHouseLease.do", "USERID", (p, st) -> {
			st.add("leases", p, "USERID", "COMMUNITYID", "TITLE", "PRICE", "PHONE", "CONTENT");
			return answer("101", "发布成功", null);
		});
		// a payment waits in "payments" (data: its PAYNO) until payResult says the pay service took it
		s.route("/zhcloud/appcity/payBill.do", "COMMUNITYID", (p, st) -> {
			Map<String, Object> bill = st.one("bills", "UUID", p.get("ORDERNUM"));
			if (bill == null || "P".equals(bill.get("BILLSTATE"))) {
				return fail("102", bill == null ? "账单不存在" : "账单已缴");
			}
			return ok(pending(st, p, "USERID", "ORDERNUM", "VAL", "TYPE", "PAYTYPE"));
		});
		s.route("/zhcloud/appB2c/payOrder.do", "SHOPID", (p, st) -> ok(pending(st, p, "USERID", "SHOPID", "DATA")));
		// paid: the bill becomes "P", or the order (DATA: master and detail) is written to "orders"
		s.route("/zhcloud/appcity/payResult.do", "PAYNO", (p, st) -> {
			Map<String, Object> pay = st.one("payments", "PAYNO", p.get("PAYNO"));
			if (pay == null) {
				return fail("102", "支付单不存在");
			}
			pay.put("STATE", "P");
			if (pay.get("ORDERNUM") != null) {
				st.one("bills", "UUID", pay.get("ORDERNUM")).put("BILLSTATE", "P");
			} else {
				Map<?, ?> data = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
						.fromJson((String) pay.get("DATA"), Map.class);
				Map<String, Object> order = new LinkedHashMap<String, Object>((Map<String, Object>) data.get("master"));
				order.put("RID", st.table("orders").size() + 1);
				order.put("ORDERNUM", "DD" + pay.get("PAYNO"));
				order.put("STATE", "已支付");
				order.put("CRETIME", now());
				order.put("USERID", pay.get("USERID"));
				order.put("detail", data.get("detail"));
				st.table("orders").add(order);
			}
			return answer("101", "支付成功", null);
		});
	}

	private static String pending(FakeServer st, Map<String, String> p, String... keys) {
		Map<String, Object> pay = st.add("payments", p, keys);
		pay.put("PAYNO", "WX" + pay.get("RID"));
		pay.put("STATE", "N");
		return (String) pay.get("PAYNO");
	}
}
