// Stand-in for the app's server: home page paths (ads, notices, push registration).
package com.solroro.stubserver;

import static com.solroro.stubserver.FakeServer.ok;

public class HomeRoutes {
	static void register(FakeServer s) {
		s.route("/zhcloud/appcity/getAdByPosition.do", "OPERID",
				(p, st) -> ok(st.find("ads", p, "OPERID", "COVERS", "COMMUNITYID")));
		s.route("/zhcloud/appcity/getNotice.do", "COMMUNITYID", (p, st) -> ok(st.find("notices", p, "COMMUNITYID")));
		s.route("/zhcloud/appDevice/registerJPush.do", "ALIAS", (p, st) -> {
			st.add("jpush", p, "ALIAS", "PLATFORM", "TYPE");
			return ok(null);
		});
	}
}
