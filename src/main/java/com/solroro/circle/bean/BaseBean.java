/*
 * Common serializable parent for the bean classes, with serialVersionUID fixed at 1.
 */
package com.solroro.circle.bean;

import java.io.Serializable;

/**
 * 数据基类
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
