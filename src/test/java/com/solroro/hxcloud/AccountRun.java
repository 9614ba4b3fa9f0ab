package com.solroro.hxcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solroro.stubserver.FakeServer;
import com.solroro.util.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountRun {
	static void idle() throws Exception {
		for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
	}
	static void shot(Activity a, String name) throws Exception {
		idle();
		View d = a.getWindow().getDecorView();
		System.out.println("== " + name + " toast=" + ShadowToast.getTextOfLatestToast());
		print(d);
		Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
		d.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream("/tmp/acc/" + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
	static void print(View v) {
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).length() > 0) System.out.println("  text: " + ((TextView) v).getText());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
	}
	@Test
	public void run() throws Exception {
		FakeServer.start();
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		((EditText) login.findViewById(R.id.login_editText1)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_editText2)).setText("123456");
		login.findViewById(R.id.login_textView04).performClick();
		idle();
		System.out.println("after login toast=" + ShadowToast.getTextOfLatestToast() + " HOUSING=" + PrefrenceUtils.getStringUser("HOUSING", RuntimeEnvironment.getApplication()));
		shot(Robolectric.buildActivity(Password_Activity.class).setup().get(), "password");
		shot(Robolectric.buildActivity(SetPwdActivity.class).setup().get(), "setpwd");
		shot(Robolectric.buildActivity(MemberInfoActivity.class).setup().get(), "memberinfo");
		shot(Robolectric.buildActivity(SynopsisActivity.class).setup().get(), "synopsis");
		FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) fb.findViewById(R.id.et_content)).setText("楼道灯坏了");
		fb.findViewById(R.id.tv_submit).performClick();
		shot(fb, "feedback");
		shot(Robolectric.buildActivity(FeedbackList.class).setup().get(), "feedbacklist");
		shot(Robolectric.buildActivity(SetActivity.class).setup().get(), "set");
	}
}
