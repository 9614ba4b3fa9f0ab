/*
 * Feeds the eight tiles of the property-services grid in WuyeMeOnClick, where the tapped position
 * picks the screen to open. Each tile's label and icon come from same-index entries of two arrays
 * filled in the constructor, and rows are recycled through a Blurb tag.
 */
package com.solroro.wuye;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solroro.hxcloud.R;
import com.solroro.hxcloud.vo.RsPayment;

import java.util.List;

public class wuye_Me_Adapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<RsPayment.Payment> list;
    /**
     * Entry i of strings and icons describes tile i; reordering them also requires reordering the
     * click switch in WuyeMeOnClick.
     */
    private String[] strings = new String[8];
    private int[] icons = new int[8];

    public wuye_Me_Adapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        strings[0] = "物业账单";
        strings[1] = "维修申报";
        strings[2] = "通知公告";
        strings[3] = "我的房屋";
        strings[4] = "房屋租赁";
        strings[5] = "车位申请";
        strings[6] = "投诉建议";
        strings[7] = "联系物业";

        icons[0] = R.drawable.wuye_list;
        icons[1] = R.drawable.wuye_repair;
        icons[2] = R.drawable.wuye_adversize;
        icons[3] = R.drawable.wuye_house;
        icons[4] = R.drawable.wuye_zufang;
        icons[5] = R.drawable.wuye_car;
        icons[6] = R.drawable.wuye_suggest;
        icons[7] = R.drawable.wuye_call;

    }

    @Override
    public int getCount() {
        // Must equal the array length of 8, because getView indexes both arrays by position.
        return 8;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids follow the fixed tile order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Blurb blurb;
        // Recycled rows keep their Blurb in the tag, so only new rows are inflated and searched.
        if (convertView == null) {
            blurb = new Blurb();
            // 下面代码目的是引用wuye_item.xml文件变成View对象加入到convertView里面
            convertView = inflater.inflate(R.layout.wuye_item, null);
            blurb.wuye_item_iv = (ImageView) convertView.findViewById(R.id.wuye_item_iv);
            blurb.wuye_item_tv = (TextView) convertView.findViewById(R.id.wuye_item_tv);
            convertView.setTag(blurb);
        } else {
            blurb = (Blurb) convertView.getTag();
        }
        blurb.wuye_item_iv.setBackgroundResource(icons[position]);
        blurb.wuye_item_tv.setText(strings[position]);

        return convertView;
    }

    class Blurb {
        ImageView wuye_item_iv;
        TextView wuye_item_tv;
    }
}
