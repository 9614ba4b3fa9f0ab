package com.solroro.hxcloud.vo;

import java.io.Serializable;

/**
 * 房屋租赁信息 (RsHouseLease 的元素)。
 */
public class HouseLease implements Serializable {
}
