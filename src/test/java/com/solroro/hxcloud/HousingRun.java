package com.solroro.hxcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.solroro.chad4.VideoCallActivity;
import com.solroro.stubserver.FakeServer;
import com.solroro.util.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

// TEMPORARY manual run (not a test), deleted after use
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HousingRun {
	static void idle() throws Exception {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}

	static void show(String title, Activity a) throws Exception {
		idle();
		System.out.println("=== " + title + " (" + a.getClass().getSimpleName() + ") toast: " + ShadowToast.getTextOfLatestToast());
		View decor = a.getWindow().getDecorView();
		print(decor);
		Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(b));
		FileOutputStream out = new FileOutputStream("/tmp/housing-" + title + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	static void print(View view) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  text: " + ((TextView) view).getText());
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}

	static void pick(Activity a, int list, int pos) throws Exception {
		AdapterView<?> l = a.findViewById(list);
		l.performItemClick(l.getChildAt(pos), pos, pos);
	}

	@Test
	public void run() throws Exception {
		FakeServer.start();
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		((EditText) login.findViewById(R.id.login_editText1)).setText("13800000002");
		((EditText) login.findViewById(R.id.login_editText2)).setText("123456");
		login.findViewById(R.id.login_textView04).performClick();
		idle();
		System.out.println("after login state=" + PrefrenceUtils.getStringUser("state", login));
		HousingList hl = Robolectric.buildActivity(HousingList.class).setup().get();
		show("houses-empty", hl);
		hl.findViewById(R.id.housing_add).performClick();
		HousingAuthorityActivity ha = Robolectric.buildActivity(HousingAuthorityActivity.class, shadowOf(hl).getNextStartedActivity()).setup().get();
		show("cities", ha);
		pick(ha, R.id.my_set_adresschoose_listview_1, 0);
		show("communities", ha);
		pick(ha, R.id.my_set_adresschoose_listview_2, 0);
		show("blocks", ha);
		pick(ha, R.id.my_set_adresschoose_listview_3, 0);
		show("cells", ha);
		pick(ha, R.id.my_set_adresschoose_listview_4, 0);
		show("units", ha);
		pick(ha, R.id.my_set_adresschoose_listview_4, 1);
		HousingAuthorityDetailsActivity d = Robolectric.buildActivity(HousingAuthorityDetailsActivity.class, shadowOf(ha).getNextStartedActivity()).setup().get();
		show("details", d);
		((EditText) d.findViewById(R.id.my_set_buyaddress_jiequ)).setText("李四");
		((EditText) d.findViewById(R.id.my_set_buyaddress_number)).setText("330100199303030033");
		d.findViewById(R.id.my_set_buyaddress_phone).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		d.findViewById(R.id.my_set_buyaddress_address_btn).performClick();
		idle();
		System.out.println("details finishing=" + d.isFinishing() + " authority finishing=" + ha.isFinishing() + " toast=" + ShadowToast.getTextOfLatestToast());
		HousingList hl2 = Robolectric.buildActivity(HousingList.class).setup().get();
		show("houses", hl2);
		pick(hl2, R.id.housing_listview, 0);
		idle();
		System.out.println("after pick: state=" + PrefrenceUtils.getStringUser("state", hl2) + " HOUSING=" + PrefrenceUtils.getStringUser("HOUSING", hl2)
				+ " CALLINFO=" + PrefrenceUtils.getStringUser("CALLINFO", hl2) + " toast=" + ShadowToast.getTextOfLatestToast());
		show("indoor-li", Robolectric.buildActivity(IndoorUnitActivity.class).setup().get());
		PrefrenceUtils.saveUser("UNITID", "1", hl2);
		show("indoor-1", Robolectric.buildActivity(IndoorUnitActivity.class).setup().get());
		PrefrenceUtils.saveUser("UNITID", "2", hl2);
		show("callorder-li", Robolectric.buildActivity(DragListActivity.class).setup().get());
		HuhutongActivity h = Robolectric.buildActivity(HuhutongActivity.class).setup().get();
		for (int id : new int[] { R.id.btn_0, R.id.btn_1, R.id.btn_0, R.id.btn_1, R.id.btn_0, R.id.btn_1, R.id.btn_0, R.id.btn_1 }) h.findViewById(id).performClick();
		show("dial", h);
		h.findViewById(R.id.huhubohao).performClick();
		idle();
		Intent call = shadowOf(h).getNextStartedActivity();
		System.out.println("call intent: " + call + " callInfos=" + call.getStringArrayListExtra("callInfos"));
		VideoCallActivity v = Robolectric.buildActivity(VideoCallActivity.class, call).setup().get();
		show("videocall-offline", v);
		System.out.println("video finishing=" + v.isFinishing());
		com.hyphenate.chat.EMClient.getInstance().callManager().setOnline(call.getStringArrayListExtra("callInfos").get(0), true);
		VideoCallActivity v2 = Robolectric.buildActivity(VideoCallActivity.class, call).setup().get();
		show("videocall-answered", v2);
		h.findViewById(R.id.shiyongzhinan).performClick();
		idle();
		System.out.println("popup showing=" + shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}
}
