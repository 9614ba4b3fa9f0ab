/*
 * Shows the about-us screen from the synopsis_activity layout; the back control only finishes the
 * activity, which returns to the screen that opened it.
 */
package com.solroro.hxcloud;

import android.os.Bundle;
import android.view.View;

/**
 * 关于我们
 */
public class SynopsisActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.synopsis_activity);
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
