/*
 * Sends session-based HTTP requests through RequestUtil and reports each outcome to one
 * HttpListener as the response string plus the caller's request id. The get and post methods may
 * first show a loading dialog on the Activity. They then pass both success and failure through
 * disposeResponse, which dismisses the dialog, shows a toast on network errors and gives the
 * listener null on failure. Each callback captures its own id, so overlapping requests report the
 * right one.
 */
package com.solroro.hxcloud.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.util.MD5Util;
import com.solroro.util.Util;

@SuppressLint("NewApi")
public class C2BHttpRequest {
	private static final String TAG = "MusicRead.C2BHttpRequest";
	public static final int NETWORK_SUCCESS = 101;
	public static final int NETWORK_FAIL = 102;
	public static int RES_OK = 1;
	public static int RES_ERROR = 2;
	public static int RES_OUT = 3;

	private HttpListener listener;
	private Activity context;
	private int type;
	/**
	 * When true, the get and post methods show a loading dialog before sending; it defaults to
	 * true.
	 */
	private boolean isShow = true;
	String httpUrl;

	public C2BHttpRequest(Activity context, HttpListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public C2BHttpRequest(HttpListener listener) {
		this.listener = listener;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	/**
	 * Returns the MD5 of the value, the timestamp and a fixed suffix joined in that order; a null
	 * value counts as an empty string.
	 */
	public String getKey(String value, String timestamp) {
		value = (value == null) ? "" : value;
		return MD5Util.MD5Encode(value + timestamp + ",YOUR_SIGNING_SALT,");

	}

	public void postHttpResponse(String url, RequestParams params,
			final int connectType) {

		this.type = connectType;
		if (isShow)
			Util.showLoadDialog(context, "请求中,请稍候...");

		RequestUtil.requestOnSession(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						disposeResponse(NETWORK_SUCCESS, responseInfo.result,
								connectType);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

						disposeResponse(NETWORK_FAIL, null, connectType);
					}
				});

	}

	public void getHttpResponse(String url, final int connectType) {

		this.type = connectType;
		if (isShow) {
			// Returns without sending when the Activity is destroyed, so the listener is never
			// called for this request.
			if (context.isDestroyed()) {
				return;
			}
			try {
				Util.showLoadDialog(context, "请求中,请稍候...");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		RequestUtil.requestOnSession(HttpRequest.HttpMethod.GET, url, null,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						disposeResponse(NETWORK_SUCCESS, responseInfo.result,
								connectType);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

						disposeResponse(NETWORK_FAIL, null, connectType);
					}
				});

	}

	/**
	 * 网络回应的统一处理
	 */
	private void disposeResponse(int networkResult, String result, int type) {
		// Dismisses the dialog only while the Activity is still alive, because the callback can
		// arrive after it is destroyed.
		if (context != null && !context.equals("") && !context.isDestroyed()) {
			Util.dismissLoadDialog();
		}
		switch (networkResult) {
		case NETWORK_SUCCESS:
			// A successful response with a null body reaches the listener as null, just like a
			// failure, and also shows the network error toast.
			if (result == null) {
				listener.OnResponse(null, type);
				ToastUtil.showMessage(context, "网络异常");
			} else {
				listener.OnResponse(result, type);

			}
			break;

		case NETWORK_FAIL:
			ToastUtil.showMessage(context, "网络异常");
			listener.OnResponse(null, type);
			break;

		case 103:
			listener.OnResponse(null, type);
			break;
		}
	}

	public void request(String servletInterface, String strCmd,
			final int reqId) {
		// For example, base "a/b" with command "x=1" gives "a/b?x=1"; an empty or null command
		// posts to the base URL alone.
		if (TextUtils.isEmpty(strCmd)) {
			httpUrl = servletInterface;
		} else {
			httpUrl = servletInterface + "?" + strCmd;
		}
		// Unlike the get and post methods, this shows no dialog and no toast.
		RequestUtil.requestOnSession(HttpRequest.HttpMethod.POST, 
				httpUrl, null, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						listener.OnResponse(responseInfo.result, reqId);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						listener.OnResponse(null, reqId);
					}
				});
	}

}
