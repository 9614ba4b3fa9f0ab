/*
 * Runs HTTP calls with HttpURLConnection on a cached thread pool and returns the outcome on the
 * main looper, using xUtils callback and parameter types. requestOnSession rewrites the URL
 * through serverUrl and send builds and performs the request. Exactly one of onSuccess or
 * onFailure is then posted to the main thread. The only shared state is the executor and the
 * server property, which is read on every request, so a change takes effect on the next call.
 */
package com.solroro.hxcloud.base;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求: 在后台线程发送, 在主线程回调。
 * 设置了系统属性 hxcloud.server (如 http://127.0.0.1:8080) 时, 所有请求发往该地址, 代替地址中的协议、主机和端口。
 */
public class RequestUtil {
	public static final String SERVER_PROPERTY = "hxcloud.server";
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static String serverUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		int host = url.indexOf("://");
		if (server == null || server.length() == 0 || host < 0) {
			return url;
		}
		int path = url.indexOf('/', host + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}

	public static void requestOnSession(final HttpRequest.HttpMethod method,
			final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		// Created on the calling thread but bound to the main looper, so callbacks reach the UI
		// thread whichever thread calls this.
		final Handler main = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String result = send(method, serverUrl(url), params);
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(result));
						}
					});
				} catch (final Exception e) {
					// Any exception, including an HTTP error status raised by getInputStream, is
					// reported through onFailure with its message.
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), e.getMessage());
						}
					});
				}
			}
		});
	}

	private static String send(HttpRequest.HttpMethod method, String url,
			RequestParams params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting waits at most 15 s and each read at most 30 s; a timeout becomes an exception
		// and so an onFailure call.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(method.name());
		// Only POST sends params; other methods ignore them, so their values must already be in
		// the URL.
		if (method == HttpRequest.HttpMethod.POST && params != null) {
			conn.setDoOutput(true);
			// The whole body, files included, is built in memory before anything is written to the
			// connection.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (params.getFileParams().isEmpty()) {
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) {
					// Pairs are URL-encoded as UTF-8 and joined with &; a null value is sent as an
					// empty string, so a=1 and b=null give a=1&b=.
					form.append(form.length() == 0 ? "" : "&")
							.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
				}
				body.write(form.toString().getBytes("UTF-8"));
			} else {
				// One file in params switches the whole request to multipart: text fields first,
				// then each file as an octet-stream part, then the closing boundary.
				String boundary = "----hxcloud" + System.currentTimeMillis();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) {
					body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
							+ e.getKey() + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n")
							.getBytes("UTF-8"));
				}
				for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
					body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
							+ e.getKey() + "\"; filename=\"" + e.getValue().getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					body.write(Files.readAllBytes(e.getValue().toPath()));
					body.write("\r\n".getBytes("UTF-8"));
				}
				// The trailing -- ends the multipart body after the last part.
				body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			}
			OutputStream out = conn.getOutputStream();
			body.writeTo(out);
			out.close();
		}
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at end of stream, which stops the loop; the collected bytes are then
			// decoded as UTF-8.
			for (int n; (n = in.read(buffer)) > 0;) {
				result.write(buffer, 0, n);
			}
			in.close();
			return result.toString("UTF-8");
		} finally {
			// The connection is released whether reading succeeds or throws.
			conn.disconnect();
		}
	}
}
