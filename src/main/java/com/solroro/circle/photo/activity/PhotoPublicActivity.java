/*
 * Shows six tappable layouts and returns the chosen one to the caller as a 0-based index. A tap
 * stores the layout's position in index, puts it in the result Intent under the extra "center"
 * with RESULT_OK, and closes the screen. The back image closes the screen without setting a
 * result, so the caller gets Android's default RESULT_CANCELED.
 */
package com.solroro.circle.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solroro.hxcloud.BaseActivity;
import com.solroro.hxcloud.R;

/**
 * 图文视图
 */
public class PhotoPublicActivity extends BaseActivity implements View.OnClickListener {
	private ImageView talk_back;
	private LinearLayout main_photo_text1, main_photo_text2,
			main_photo_text3, main_photo_text4, main_photo_text5,
			main_photo_text6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photopublic);
		initView();
	}

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout. All six
	 * layouts share this activity as their listener, so onClick tells them apart by view ID.
	 */
	private void initView() {
		talk_back = (ImageView) this.findViewById(R.id.talk_back);
		main_photo_text1 = (LinearLayout) this.findViewById(R.id.main_photo_text1);
		main_photo_text2 = (LinearLayout) this.findViewById(R.id.main_photo_text2);
		main_photo_text3 = (LinearLayout) this.findViewById(R.id.main_photo_text3);
		main_photo_text4 = (LinearLayout) this.findViewById(R.id.main_photo_text4);
		main_photo_text5 = (LinearLayout) this.findViewById(R.id.main_photo_text5);
		main_photo_text6 = (LinearLayout) this.findViewById(R.id.main_photo_text6);
		talk_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoPublicActivity.this.finish();
			}
		});
		main_photo_text1.setOnClickListener(this);
		main_photo_text2.setOnClickListener(this);
		main_photo_text3.setOnClickListener(this);
		main_photo_text4.setOnClickListener(this);
		main_photo_text5.setOnClickListener(this);
		main_photo_text6.setOnClickListener(this);
	}
	/**
	 * A field rather than a local, so an ID that matches no case keeps the last value (0 on a
	 * first click) and still returns it.
	 */
	int index=0;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_photo_text1:
				 index=0;
				break;
			case R.id.main_photo_text2:
				index=1;
				break;
			case R.id.main_photo_text3:
				index=2;
				break;
			case R.id.main_photo_text4:
				index=3;
				break;
			case R.id.main_photo_text5:
				index=4;
				break;
			case R.id.main_photo_text6:
				index=5;
				break;
			default:
				break;
		}
		  Intent data=new Intent(); 
		  // For example, tapping main_photo_text3 sets index to 2, so the caller reads 2 from
		  // "center".
		  data.putExtra("center",index);
		  // 设置返回数据 
		  this.setResult(RESULT_OK, data); 
		  // 关闭Activity 
		  finish(); 
	}
}
