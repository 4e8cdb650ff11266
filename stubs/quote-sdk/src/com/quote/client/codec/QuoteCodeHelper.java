package com.quote.client.codec;

import com.quote.client.packet.RealTimeRequestBuilder;

/**
 * Stand-in for the quote SDK (not served): another name of RealTimeRequestBuilder.build.
 */
public class QuoteCodeHelper {

	public static byte[] encode(String code, byte market) {
		return RealTimeRequestBuilder.build(code, market);
	}
}
