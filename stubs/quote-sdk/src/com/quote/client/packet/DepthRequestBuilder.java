package com.quote.client.packet;

/**
 * Stand-in for the quote SDK (not served): the packet asking for one stock's minute points of
 * the day.
 */
public class DepthRequestBuilder {

	public static byte[] build(String code, byte market) {
		return PacketBuilder.packet(PacketBuilder.DEPTH, code, market);
	}
}
