/*
 * A plain ScrollView subclass that adds only the two-argument constructor used when inflating from
 * XML.
 */
package com.solroro.hxcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** 商品详情的滚动视图 */
public class ObservableScrollView extends ScrollView {

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
