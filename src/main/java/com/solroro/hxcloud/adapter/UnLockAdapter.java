/*
 * Binds a user's key entries to grid cells showing the lock name and a key icon. Entries whose
 * STATE is "T" get the key4 background with the state label hidden; every other value gets key7
 * with the label shown. setList swaps the data and redraws.
 */
package com.solroro.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solroro.hxcloud.R;
import com.solroro.hxcloud.vo.RsUsersKeysListResultVO;

import java.util.List;

public class UnLockAdapter extends BaseAdapter {
	private List<RsUsersKeysListResultVO.UsersKeys> list;
	private LayoutInflater inflater;

	public UnLockAdapter(Context context, List<RsUsersKeysListResultVO.UsersKeys> keyList) {
		this.list = keyList;
		this.inflater = LayoutInflater.from(context);
	}

	public void setList(List<RsUsersKeysListResultVO.UsersKeys> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry itself, so callers can use the result of getItem directly as a
		// UsersKeys.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Blurb {
		TextView textKey;
		ImageView iView;
		TextView  state;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final RsUsersKeysListResultVO.UsersKeys infoVO = list.get(position);
		Blurb blurb;
		if (convertView == null) {
			blurb = new Blurb();
			convertView = inflater.inflate(R.layout.unlockgrid_item, null);
			blurb.iView = (ImageView) convertView.findViewById(R.id.unlock_image);
			blurb.state = (TextView) convertView.findViewById(R.id.state);
			blurb.textKey = (TextView) convertView.findViewById(R.id.unlock_key);
			convertView.setTag(blurb);
		} else {
			blurb = (Blurb) convertView.getTag();
		}
		blurb.textKey.setText(infoVO.getLOCKNAME());
		// equals is called on getSTATE(), so a null state throws; the comparison is
		// case-sensitive, so "t" takes the else branch. Both branches set visibility and icon so
		// that recycled cells never keep another key's look.
		if (list.get(position).getSTATE().equals("T")) {
			blurb.state.setVisibility(View.GONE);
			blurb.iView.setBackgroundResource(R.drawable.key4);
		} else {
			blurb.state.setVisibility(View.VISIBLE);
			blurb.iView.setBackgroundResource(R.drawable.key7);
		}
		return convertView;
	}
}
