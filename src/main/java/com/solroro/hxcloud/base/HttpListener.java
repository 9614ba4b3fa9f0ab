/*
 * Callback receiving a response string, or null on failure, with its request id.
 */
package com.solroro.hxcloud.base;

/**
 * 需要连接网络的类,需要实现的接口
 * 
 */
public interface HttpListener {
	
	public void OnResponse(String result, int reqId);
	

}
