/*
 * Pins C2BHttpRequest.getKey to digests computed outside the app, so any change in how value,
 * timestamp and salt are joined or hashed shows up here; getKey needs nothing from the
 * constructor's argument.
 */
package com.solroro.hxcloud.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class C2BHttpRequestTest {

	@Test
	public void keyIsMd5OfValueTimestampAndSalt() {
		C2BHttpRequest request = new C2BHttpRequest(null);
		// printf '%s' '138000000001700000000000,YOUR_SIGNING_SALT,' | md5sum
		assertEquals("b63ae8d24ddba1b2a8ce9adddf6154ed", request.getKey("13800000000", "1700000000000"));
		// a null value counts as ""
		assertEquals("fd235a7d3ab7156eb7a1f6eccba89fb7", request.getKey(null, "1700000000000"));
	}
}
