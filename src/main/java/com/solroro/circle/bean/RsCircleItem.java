/*
 * Response wrapper that adds a list of circle entries to BaseModel; the list stays null until
 * setData is called.
 */
package com.solroro.circle.bean;

import com.solroro.hxcloud.vo.BaseModel;

import java.io.Serializable;
import java.util.List;

public class RsCircleItem extends BaseModel  implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CircleItem> data;

	public List<CircleItem> getData() {
		return data;
	}

	public void setData(List<CircleItem> data) {
		this.data = data;
	}


}
