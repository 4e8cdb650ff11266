package com.quote.client.request;

import com.quote.client.packet.PacketBuilder;

/**
 * Stand-in for the quote SDK (not served): the packet asking for K-line bars.
 */
public class DataRequestUtil {

	/**
	 * periodType 1 day, 2 week, 3 month; the count bars before the bar with id offset, or the
	 * latest ones when offset is -1.
	 */
	public static byte[] getBinaryDataRequest(String code, short market, short periodType, int offset, int count) {
		return PacketBuilder.packet(PacketBuilder.KLINE, code, market, periodType, offset, count);
	}
}
