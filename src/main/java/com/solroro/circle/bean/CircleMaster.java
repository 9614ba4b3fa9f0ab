/*
 * Serializable holder with no fields; only the fixed serialization version id is declared.
 */
package com.solroro.circle.bean;

import java.io.Serializable;

/**
 * 发布者信息 (CircleItem 的 master)
 */
public class CircleMaster implements Serializable {

	private static final long serialVersionUID = 1L;

}
