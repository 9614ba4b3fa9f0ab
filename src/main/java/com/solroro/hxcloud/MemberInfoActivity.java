/*
 * Shows the user's phone, current house and avatar, and replaces the avatar. Tapping the photo row
 * opens a content picker; onActivityResult copies the chosen image to a cache file and uploads it
 * with uploadPhoto.do. OnResponse then saves the returned server path under "photo" and reloads
 * the image through showPhoto. The house text appears only when the stored state is "2", which
 * HousingList sets when a house is selected.
 */
package com.solroro.hxcloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.solroro.hxcloud.adapter.ImageLoadUtils;
import com.solroro.hxcloud.base.C2BHttpRequest;
import com.solroro.hxcloud.base.HttpListener;
import com.solroro.hxcloud.dialog.ToastUtil;
import com.solroro.hxcloud.vo.RsPhoto;
import com.solroro.util.PrefrenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 个人资料: 手机号、房屋、头像 (选取图片后上传, 服务器路径存入 "photo")
 */
public class MemberInfoActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	private ImageView iv_photo;
	/**
	 * Loader setup returned by ImageLoadUtils.initImageLoad, created once in onCreate and passed
	 * back on every loadImage call.
	 */
	private Object[] imageLoadObj;
	private C2BHttpRequest c2BHttpRequest;
	Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_info_activity);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		imageLoadObj = ImageLoadUtils.initImageLoad(this);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.rel_photo).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_mobile)).setText(PrefrenceUtils.getStringUser("MOBILE", this));
		((TextView) findViewById(R.id.tv_housing)).setText(PrefrenceUtils.getStringUser("state", this).equals("2")
				? PrefrenceUtils.getStringUser("HOUSING", this) : "未认证");
		showPhoto();
	}

	private void showPhoto() {
		String url = PrefrenceUtils.getStringUser("photo", this);
		// A stored value of "0" is treated as having no avatar, so nothing is loaded and the view
		// keeps whatever it already shows.
		if (!url.equals("0")) {
			// The saved value is appended to the images base path, so it must be a path relative
			// to that folder.
			ImageLoadUtils.loadImage(imageLoadObj, "https://203.0.113.10:9000/images/" + url, iv_photo);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.regis_back) {
			finish();
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// onActivityResult does not check request code 1; any OK result that carries a content
			// Uri is treated as the picked image.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without a Uri, returns without touching the cache file or
		// contacting the server.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			// The same cache file name is overwritten on each pick, so only the latest image is
			// kept on disk.
			File file = new File(getCacheDir(), "photo.jpg");
			InputStream in = getContentResolver().openInputStream(data.getData());
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
			String userId = PrefrenceUtils.getStringUser("userId", this);
			String TIMESTAMP = System.currentTimeMillis() + "";
			RequestParams params = new RequestParams();
			params.addBodyParameter("USERID", userId);
			params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, TIMESTAMP));
			params.addBodyParameter("TIMESTAMP", TIMESTAMP);
			params.addBodyParameter("PHOTO", file);
			c2BHttpRequest.postHttpResponse("https://203.0.113.10:9000/zhcloud/appcity/uploadPhoto.do", params, 1);
		} catch (Exception e) {
			ToastUtil.showMessage(this, "图片读取失败");
		}
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result != null) {
			RsPhoto rsPhoto = gson.fromJson(result, RsPhoto.class);
			ToastUtil.showMessage(this, rsPhoto.getMsg());
			if ("101".equals(rsPhoto.getCode())) {
				// Only a successful reply updates the stored path, so after a failure the old
				// avatar stays.
				PrefrenceUtils.saveUser("photo", rsPhoto.getData(), this);
				showPhoto();
			}
		}
	}
}
