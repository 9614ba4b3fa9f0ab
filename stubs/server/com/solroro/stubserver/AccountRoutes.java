// Stand-in for the app's server: log in and register.
package com.solroro.stubserver;

import static com.solroro.stubserver.FakeServer.answer;
import static com.solroro.stubserver.FakeServer.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountRoutes {
	static void register(FakeServer s) {
		// data: the user's verified houses (RsHousing.Housing), rid: the user's id
		s.route("/zhcloud/appcity/login.do", "MOBILE", (p, st) -> {
			Map<String, Object> user = st.one("users", "MOBILE", p.get("MOBILE"));
			if (user == null || !String.valueOf(user.get("PASSWORD")).equals(p.get("PASSWORD"))) {
				return fail("102", "用户名或密码错误");
			}
			List<Map<String, Object>> houses = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : st.where("houses", "USERID", user.get("RID"))) {
				houses.add(HousingRoutes.housing(st, h));
			}
			Map<String, Object> a = answer("101", "登录成功", houses);
			a.put("rid", user.get("RID"));
			return a;
		});
		s.route("/service/register.do", "USERNAME", (p, st) -> {
			if (st.one("users", "MOBILE", p.get("MOBILE")) != null) {
				return fail("102", "该手机号已注册");
			}
			st.add("users", p, "MOBILE", "PASSWORD", "USERNAME", "REALNAME");
			return answer("101", "注册成功", null);
		});
	}
}
