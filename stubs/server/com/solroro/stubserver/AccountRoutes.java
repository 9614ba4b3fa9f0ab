// Stand-in for the app's server: log in, register, passwords, member photo and feedback.
package com.solroro.stubserver;

import static com.solroro.stubserver.FakeServer.answer;
import static com.solroro.stubserver.FakeServer.fail;
import static com.solroro.stubserver.FakeServer.ok;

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
		s.route("/zhcloud/appcity/resetPassword.do", "MOBILE", (p, st) -> {
			Map<String, Object> user = st.one("users", "MOBILE", p.get("MOBILE"));
			if (user == null) {
				return fail("102", "该手机号未注册");
			}
			user.put("PASSWORD", p.get("PASSWORD"));
			return answer("101", "密码重置成功", null);
		});
		s.route("/zhcloud/appcity/updatePassword.do", "USERID", (p, st) -> {
			Map<String, Object> user = st.one("users", "RID", p.get("USERID"));
			if (user == null || !String.valueOf(user.get("PASSWORD")).equals(p.get("OLDPASSWORD"))) {
				return fail("102", "原密码错误");
			}
			user.put("PASSWORD", p.get("PASSWORD"));
			return answer("101", "密码修改成功", null);
		});
		// PHOTO: the uploaded file, its value the path FakeServer serves under /images/
		s.route("/zhcloud/appcity/uploadPhoto.do", "USERID", (p, st) -> {
			Map<String, Object> user = st.one("users", "RID", p.get("USERID"));
			if (user == null || p.get("PHOTO") == null) {
				return fail("102", "上传失败");
			}
			user.put("PHOTO", p.get("PHOTO"));
			return answer("101", "上传成功", p.get("PHOTO"));
		});
		s.route("/zhcloud/appcity/addFeedback.do", "USERID", (p, st) -> {
			if (st.one("users", "RID", p.get("USERID")) == null) {
				return fail("102", "请先登录");
			}
			st.add("feedbacks", p, "USERID", "COMMUNITYID", "TYPE", "CONTENT").put("CREDATE", FakeServer.now());
			return answer("101", "提交成功", null);
		});
		s.route("/zhcloud/appcity/getMyFeedback.do", "USERID", (p, st) -> ok(st.where("feedbacks", "USERID", p.get("USERID"))));
	}
}
