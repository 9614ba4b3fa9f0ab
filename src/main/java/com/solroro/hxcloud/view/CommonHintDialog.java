/*
 * Confirmation dialog: the constructor picks the prompt from type, the caller stores a row
 * position with setPosition and registers a listener, and an OK click hands that position back.
 */
package com.solroro.hxcloud.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solroro.hxcloud.R;

/** 确认对话框: 确定时回调 getChoiceData(position), 取消时关闭 */
public class CommonHintDialog extends Dialog implements View.OnClickListener {
	private int position;
	private onCheckedChanged listener;

	public interface onCheckedChanged {
		void getChoiceData(int position);
	}

	/** type 4: 删除访客通行证 */
	public CommonHintDialog(Context context, int theme, int type) {
		super(context, theme);
		setContentView(R.layout.common_hint_dialog);
		((TextView) findViewById(R.id.hint_dialog_text)).setText(type == 4 ? "确定删除该访客通行证吗？" : "确定吗？");
		findViewById(R.id.hint_dialog_ok).setOnClickListener(this);
		findViewById(R.id.hint_dialog_cancel).setOnClickListener(this);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Both buttons close the dialog first; the listener runs only for OK and only when one is
		// set, receiving the last position set, or 0 if none was.
		dismiss();
		if (v.getId() == R.id.hint_dialog_ok && listener != null) {
			listener.getChoiceData(position);
		}
	}
}
