// Stand-in for the app's server (which can't be had): a small in-memory replacement for tests and the start.
package com.solroro.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server replacement: JDK HttpServer on 127.0.0.1 (free port), Gson, state in memory.
 * <ul>
 * <li>start() starts it once and sets System property "hxcloud.server" (RequestUtil sends every request there);
 * tests call get().reset() to reseed the state from /server/seed.json (stubs/server/data/seed.json).</li>
 * <li>State: tables (name to list of rows, a row is a Map of the JSON field names the app's VOs read), see
 * table(), find(), where(), one(), add(), set(), copy(), now(). Seed tables: cities, communities, blocks, cells, units, users,
 * houses (verified houses), locks (community Bluetooth), ladders, ads, notices, bills, billlines, shops,
 * categories, products, guests, addresses; routes create others on first use.</li>
 * <li>Request parameters: URL query, and POST bodies (urlencoded or multipart; an uploaded file is kept in
 * memory and its parameter's value becomes the path "upload/N_name", served under /images/).</li>
 * <li>Routes: exact path after duplicate slashes are folded. Add a route file XxxRoutes with
 * static void register(FakeServer s) and one line in the constructor below; in it
 * s.route(path, "PARAM", (p, st) -> ...) checks FKEY against the signed parameter PARAM first (null: "");
 * a wrong key answers code "104". A route returns what is sent as JSON: ok(data), fail(code, msg), answer(..).</li>
 * <li>GET /images/PATH serves /server/images/PATH (placeholder PNGs) or an uploaded file.</li>
 * </ul>
 */
public class FakeServer {
	public interface Route {
		Object answer(Map<String, String> p, FakeServer s) throws Exception;
	}

	private static FakeServer server;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private Map<String, List<Map<String, Object>>> tables;
	private final Gson gson = new Gson();
	private HttpServer http;

	private FakeServer() {
		HomeRoutes.register(this);
		AccountRoutes.register(this);
		HousingRoutes.register(this);
		AccessRoutes.register(this);
		PropertyRoutes.register(this);
		ShopRoutes.register(this);
		reset();
	}

	public static synchronized String start() {
		if (server == null) {
			try {
				FakeServer s = new FakeServer();
				s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				s.http.createContext("/", s::handle);
				s.http.start();
				server = s;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		String url = "http://127.0.0.1:" + server.http.getAddress().getPort();
		System.setProperty("hxcloud.server", url);
		return url;
	}

	public static FakeServer get() {
		return server;
	}

	public synchronized void reset() {
		InputStreamReader in = new InputStreamReader(FakeServer.class.getResourceAsStream("/server/seed.json"),
				StandardCharsets.UTF_8);
		tables = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
				.fromJson(in, new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
		uploads.clear();
	}

	public void route(String path, Route r) {
		routes.put(path, r);
	}

	/** A route whose request signs the value of parameter signed (null: the empty value). */
	public void route(String path, final String signed, final Route r) {
		route(path, (p, s) -> keyOk(p, signed == null ? "" : p.get(signed)) ? r.answer(p, s)
				: fail("104", "密钥校验失败"));
	}

	/** FKEY == md5(value + TIMESTAMP + ",YOUR_SIGNING_SALT,"), as C2BHttpRequest.getKey builds it. */
	public static boolean keyOk(Map<String, String> p, String value) {
		try {
			String s = (value == null ? "" : value) + p.get("TIMESTAMP") + ",YOUR_SIGNING_SALT,";
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString().equals(p.get("FKEY"));
		} catch (Exception e) {
			return false;
		}
	}

	public static Map<String, Object> answer(String code, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("code", code);
		m.put("msg", msg);
		m.put("data", data);
		return m;
	}

	public static Map<String, Object> ok(Object data) {
		return answer("101", "成功", data);
	}

	public static Map<String, Object> fail(String code, String msg) {
		return answer(code, msg, null);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The live rows of a table (created empty when absent). */
	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, Object>>();
			tables.put(name, t);
		}
		return t;
	}

	/** Rows whose value equals the request's value for each of keys the request sends. */
	public List<Map<String, Object>> find(String table, Map<String, String> p, String... keys) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		rows: for (Map<String, Object> row : table(table)) {
			for (String k : keys) {
				if (p.containsKey(k) && !String.valueOf(row.get(k)).equals(p.get(k))) {
					continue rows;
				}
			}
			found.add(row);
		}
		return found;
	}

	/** Rows whose key has the value (compared as text). */
	public List<Map<String, Object>> where(String table, String key, Object value) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) {
			if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
				found.add(row);
			}
		}
		return found;
	}

	/** The first row whose key has the value, or null. */
	public Map<String, Object> one(String table, String key, Object value) {
		List<Map<String, Object>> found = where(table, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Adds a row of the given request parameters with the next RID. */
	public Map<String, Object> add(String table, Map<String, String> p, String... keys) {
		long rid = 1;
		for (Map<String, Object> r : table(table)) {
			rid = Math.max(rid, ((Number) r.get("RID")).longValue() + 1);
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("RID", rid);
		table(table).add(set(row, p, keys));
		return row;
	}

	/** Puts the given request parameters that are sent into row (whole numbers as numbers). */
	public static Map<String, Object> set(Map<String, Object> row, Map<String, String> p, String... keys) {
		for (String k : keys) {
			String v = p.get(k);
			if (p.containsKey(k)) {
				row.put(k, v != null && v.matches("0|[1-9][0-9]{0,8}") ? (Object) Long.valueOf(v) : v);
			}
		}
		return row;
	}

	/** Copies keys of from (may be null) into to. */
	public static Map<String, Object> copy(Map<String, Object> to, Map<String, Object> from, String... keys) {
		for (String k : keys) {
			if (from != null && from.containsKey(k)) {
				to.put(k, from.get(k));
			}
		}
		return to;
	}

	private synchronized void handle(HttpExchange ex) {
		int status = 200;
		byte[] out;
		String type = "application/json; charset=UTF-8";
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
			byte[] body = read(ex.getRequestBody());
			if (path.startsWith("/images/")) {
				String name = URLDecoder.decode(path.substring(8), "UTF-8");
				out = uploads.get(name);
				InputStream in = FakeServer.class.getResourceAsStream("/server/images/" + name);
				if (out == null && in != null) {
					out = read(in);
				}
				type = "image/png";
				if (out == null) {
					status = 404;
					out = new byte[0];
				}
			} else {
				Map<String, String> p = new HashMap<String, String>();
				form(ex.getRequestURI().getRawQuery(), p);
				String ct = ex.getRequestHeaders().getFirst("Content-Type");
				if (ct != null && ct.startsWith("multipart/form-data")) {
					multipart(body, ct.substring(ct.indexOf("boundary=") + 9), p);
				} else {
					form(new String(body, StandardCharsets.UTF_8), p);
				}
				Route r = routes.get(path);
				if (r == null) {
					status = 404;
				}
				out = gson.toJson(r == null ? fail("404", "no such path " + path) : r.answer(p, this))
						.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = gson.toJson(fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
		}
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ex.close();
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		in.close();
		return b.toByteArray();
	}

	private static void form(String s, Map<String, String> p) throws Exception {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** Text parts become parameters; a file part is kept in uploads, its parameter names its path. */
	private void multipart(byte[] body, String boundary, Map<String, String> p) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			int file = part.indexOf("filename=\"");
			if (file >= 0 && file < head) {
				String path = "upload/" + (uploads.size() + 1) + "_" + part.substring(file + 10, part.indexOf('"', file + 10));
				uploads.put(path, value);
				p.put(key, path);
			} else {
				p.put(key, new String(value, StandardCharsets.UTF_8));
			}
		}
	}
}
