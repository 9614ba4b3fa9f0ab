/*
 * Supplies six fixed tiles, each an icon and a label, to an adapter view; getView picks both by
 * position from two parallel arrays built in the constructor.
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

public class shebei_Adapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<RsPayment.Payment> list;
    /**
     * strings and icons are parallel, so index i of each belongs to the same tile, and both must
     * hold getCount() entries because getView indexes them directly.
     */
    private String[] strings = new String[6];
    private int[] icons = new int[6];

    public shebei_Adapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        strings[0] = "访客通行";
        strings[1] = "二维码开门";
        strings[2] = "我的慧屋";
        strings[3] = "摇一摇开门";
        strings[4] = "户户通";
        strings[5] = "我的室内机";

        icons[0] = R.drawable.wdsb_dtmm;
        icons[1] = R.drawable.wdsb_ewm;
        icons[2] = R.drawable.wdsb_huiwu;
        icons[3] = R.drawable.wdsb_yykm;
        icons[4] = R.drawable.wdsb_hht;
        icons[5] = R.drawable.wuye_car;

    }

    @Override
    public int getCount() {
        // Fixed at 6 to match the array sizes; a larger value would make getView read past the
        // arrays.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Blurb blurb;
        // A new row is inflated only when no recycled view is offered; its child views are stored
        // in a Blurb tag so reused rows skip findViewById.
        if (convertView == null) {
            blurb = new Blurb();
            // 下面代码目的是引用shebei_item.xml文件变成View对象加入到convertView里面
            convertView = inflater.inflate(R.layout.shebei_item, null);
            blurb.shebei_item_iv = (ImageView) convertView.findViewById(R.id.shebei_item_iv);
            blurb.shebei_item_tv = (TextView) convertView.findViewById(R.id.shebei_item_tv);
            convertView.setTag(blurb);
        } else {
            blurb = (Blurb) convertView.getTag();
        }
        // 返回的View就是我们为每一个item定义的xml文件加载的View对象
        // 这里getView方法就是在ListView组件绘制每一个item的时候回被调到
        // position就是item的顺序，作为数组的索引可以得到对应的图像ID
        blurb.shebei_item_iv.setBackgroundResource(icons[position]);
        blurb.shebei_item_tv.setText(strings[position]);

        return convertView;
    }

    /**
     * Holds a row's two child views so a recycled row can be rebound directly.
     */
    class Blurb {
        ImageView shebei_item_iv;
        TextView shebei_item_tv;
    }
}
