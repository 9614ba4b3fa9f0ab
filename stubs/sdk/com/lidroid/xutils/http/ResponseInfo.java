// Stand-in for xUtils 2's ResponseInfo (the library is not served): the body of an answered request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
