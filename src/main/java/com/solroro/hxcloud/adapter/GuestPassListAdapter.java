/*
 * Lists visitor passes, with each row showing the pass password, the visitor phone, the end date
 * and the creation time. A row's cancel button calls the owning GuestPassActivity's delete with
 * that pass's RID. Its share button opens a system chooser that sends the password as plain text.
 * Rows are recycled through a Blurb holder kept in the view tag.
 */
package com.solroro.hxcloud.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solroro.hxcloud.GuestPassActivity;
import com.solroro.hxcloud.R;
import com.solroro.hxcloud.vo.RsGuestPass;

import java.util.List;

public class GuestPassListAdapter extends BaseAdapter {

	private Intent intent;
	private List<RsGuestPass.GuestPass> list;
	private LayoutInflater inflater;
	private GuestPassActivity mContext;

	public GuestPassListAdapter(GuestPassActivity context, Intent intent,
			List<RsGuestPass.GuestPass> list) {
		this.mContext = context;
		this.intent = intent;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int i) {

		return list.get(i);
	}

	@Override
	public long getItemId(int i) {

		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Declared final so the click listeners created below can capture the pass at this
		// position.
		final RsGuestPass.GuestPass infoVO = list.get(i);
		Blurb blurb = null;
		if (view == null) {
			blurb = new Blurb();
			view = inflater.inflate(R.layout.guestpass_item, null);
			blurb.title = (TextView) view.findViewById(R.id.title);
			blurb.date = (TextView) view.findViewById(R.id.date);
			blurb.name = (TextView) view.findViewById(R.id.name);
			blurb.time = (TextView) view.findViewById(R.id.time);
			blurb.share = (TextView) view.findViewById(R.id.share);
			blurb.tv_img = (ImageView) view.findViewById(R.id.tv_img);
			blurb.cancel = (TextView) view.findViewById(R.id.cancel);
			view.setTag(blurb);
		} else {
			blurb = (Blurb) view.getTag();
		}
		blurb.title.setText("访客密码：" + infoVO.getPASSWORD());
		blurb.name.setText("我的访客：" + infoVO.getPHONE());
		blurb.date.setText("有效时间：" + infoVO.getENDDATE());
		// Appending an empty string turns the creation value into text whatever type the getter
		// returns.
		blurb.time.setText(infoVO.getCREDATE() + "");
		// Both listeners are attached again on every bind, because otherwise a recycled row would
		// still act on the pass it showed before.
		blurb.cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mContext.delete(infoVO.getRID());
			}
		});
		blurb.share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent share_intent = new Intent();
				share_intent.setAction(Intent.ACTION_SEND);// 设置分享行为
				share_intent.setType("text/plain"); // 设置分享内容的类型
				share_intent.putExtra(Intent.EXTRA_SUBJECT, "访客通行");// 添加分享内容标题
				share_intent.putExtra(Intent.EXTRA_TEXT, "访客密码：" + infoVO.getPASSWORD());// 添加分享内容
				share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The chooser lets the user pick the app that receives the text, and it is started
				// from the owning activity.
				mContext.startActivity(Intent.createChooser(share_intent, "分享"));
			}
		});
		return view;
	}

	class Blurb {
		TextView title;
		TextView date;
		TextView name;
		TextView time;
		TextView share;
		ImageView tv_img;
		TextView cancel;
	}
}
