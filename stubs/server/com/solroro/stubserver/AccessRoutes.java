// Stand-in for the app's server: Bluetooth locks, door openings, guest passes.
package com.solroro.stubserver;

import static com.solroro.stubserver.FakeServer.answer;
import static com.solroro.stubserver.FakeServer.fail;
import static com.solroro.stubserver.FakeServer.ok;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AccessRoutes {
	static void register(FakeServer s) {
		s.route("/zhcloud/appcity/listAllBluthoohByCommunityid.do", "COMMUNITYID",
				(p, st) -> ok(st.find("locks", p, "COMMUNITYID")));
		s.route("/zhcloud/appcity/listAllLadderByCommunityid.do", "COMMUNITYID",
				(p, st) -> ok(st.find("ladders", p, "COMMUNITYID", "BLOCKID", "CELLID")));
		// a door opened: recorded in "openings" (RsOpenDoorRecord's fields)
		s.route("/zhcloud/appDevice/uploadSwingCardimg.do", "COMMUNITYID", (p, st) -> {
			st.add("openings", p, "COMMUNITYID", "LOCKID", "USERID", "UNITID", "CARDNO", "TYPE")
					.put("CREDATE", FakeServer.now());
			return ok(null);
		});
		s.route("/zhcloud/appcity/getMyGuest.do", "USERID", (p, st) -> ok(st.find("guests", p, "USERID")));
		// cancels a pass: STATUE "O" (open) becomes "C"
		s.route("/zhcloud/appcity/updateGuestStatus.do", "RID", (p, st) -> {
			Map<String, Object> g = st.one("guests", "RID", p.get("RID"));
			if (g == null) {
				return fail("102", "通行证不存在");
			}
			g.put("STATUE", "C");
			return answer("101", "取消成功", null);
		});
		// my door openings (from uploadSwingCardimg), newest first
		s.route("/zhcloud/appDevice/getOpenDoorRecord.do", "USERID", (p, st) -> {
			List<Map<String, Object>> rows = st.find("openings", p, "USERID");
			Collections.reverse(rows);
			return ok(rows);
		});
		// a new open guest pass; the server makes the 6-digit password
		s.route("/zhcloud/appcity/addGuest.do", "USERID", (p, st) -> {
			if (p.get("PHONE") == null || p.get("PHONE").isEmpty() || p.get("ENDDATE") == null || p.get("ENDDATE").isEmpty()) {
				return fail("102", "请填写访客手机号和有效时间");
			}
			Map<String, Object> g = st.add("guests", p, "USERID", "COMMUNITYID", "UNITID", "PHONE", "ENDDATE");
			g.put("PASSWORD", String.format("%06d", new Random().nextInt(1000000)));
			g.put("STATUE", "O");
			g.put("CREDATE", FakeServer.now());
			return answer("101", "访客密码：" + g.get("PASSWORD"), g);
		});
	}
}
