// Stand-in for the app's server: shops, product categories, products, delivery addresses.
package com.solroro.stubserver;

import static com.solroro.stubserver.FakeServer.answer;
import static com.solroro.stubserver.FakeServer.fail;
import static com.solroro.stubserver.FakeServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopRoutes {
	static final String[] ADDRESS = { "NAME", "MOBILE", "PROVINCE", "CITY", "DISTRICT", "ADDRESS", "ISDEFAULT", "OPERID", "USERID" };

	static void register(FakeServer s) {
		s.route("/zhcloud/appB2c/getShopPordCategory.do", "SHOPID", (p, st) -> ok(st.find("categories", p, "SHOPID")));
		// the shop's products, each with its category's name as TITLE
		s.route("/zhcloud/appB2c/getAllProd.do", "SHOPID", (p, st) -> {
			List<Map<String, Object>> prods = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> prod : st.find("products", p, "SHOPID")) {
				Map<String, Object> c = st.one("categories", "RID", prod.get("PRODCATEGORYID"));
				prods.add(new LinkedHashMap<String, Object>(prod));
				prods.get(prods.size() - 1).put("TITLE", c == null ? null : c.get("PROD_CATEGORY"));
			}
			return ok(prods);
		});
		s.route("/zhcloud/appB2c/shopList.do", "COMMUNITYID", (p, st) -> ok(st.find("shops", p, "COMMUNITYID")));
		// my orders: the rows payResult.do records from the OrderRequest master, newest first, with the shop's name
		s.route("/zhcloud/appB2c/getMyOrder.do", "USERID", (p, st) -> {
			List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : st.where("orders", "USERID", p.get("USERID"))) {
				orders.add(0, FakeServer.copy(new LinkedHashMap<String, Object>(o), st.one("shops", "RID", o.get("SHOPID")), "SHOPNAME"));
			}
			return ok(orders);
		});
		s.route("/zhcloud/appB2c/getAdrrByUserId.do", "USERID", (p, st) -> ok(st.find("addresses", p, "USERID")));
		s.route("/zhcloud/appB2c/addRecevieAdrr.do", "MOBILE", (p, st) -> {
			onlyDefault(st, p, st.add("addresses", p, ADDRESS));
			return answer("101", "添加成功", null);
		});
		s.route("/zhcloud/appB2c/updateRecevieAdrr.do", "OPERID", (p, st) -> {
			Map<String, Object> a = st.one("addresses", "RID", p.get("RID"));
			if (a == null) {
				return fail("102", "地址不存在");
			}
			onlyDefault(st, p, FakeServer.set(a, p, ADDRESS));
			return answer("101", "修改成功", null);
		});
		s.route("/zhcloud/appB2c/deleteRecevieAdrr.do", "RID", (p, st) -> {
			st.table("addresses").remove(st.one("addresses", "RID", p.get("RID")));
			return answer("101", "删除成功", null);
		});
	}

	/** A user has one default address ("T"): the one just saved as default. */
	private static void onlyDefault(FakeServer st, Map<String, String> p, Map<String, Object> saved) {
		for (Map<String, Object> a : st.where("addresses", "USERID", p.get("USERID"))) {
			if (a != saved && "T".equals(p.get("ISDEFAULT"))) {
				a.put("ISDEFAULT", "F");
			}
		}
	}
}
