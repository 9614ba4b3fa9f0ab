// Stand-in for xUtils 2's HttpRequest (the library is not served): only the method names the app uses.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/**
	 * xUtils 2 also lists PUT, DELETE, HEAD and other methods; this stub has only GET and POST.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
