package com.solroro.hxcloud.vo;

/**
 * findUnit 的应答: 只看 code 和 msg。
 */
public class HuhutongVO extends BaseModel {
}
