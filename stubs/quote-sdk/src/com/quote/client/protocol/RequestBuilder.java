package com.quote.client.protocol;

import com.quote.client.packet.RealTimeRequestBuilder;

/**
 * Stand-in for the quote SDK (not served): another name of RealTimeRequestBuilder.build.
 */
public class RequestBuilder {

	public static byte[] buildRealTimeRequest(String code, byte market) {
		return RealTimeRequestBuilder.build(code, market);
	}
}
