package com.quote.client.packet;

/**
 * Stand-in for the quote SDK (not served): the packet asking for one stock's real-time record.
 */
public class RealTimeRequestBuilder {

	public static byte[] build(String code, byte market) {
		return PacketBuilder.packet(PacketBuilder.REAL_TIME, code, market);
	}
}
