package com.quote.client.request;

import com.quote.client.packet.PacketBuilder;

/**
 * Stand-in for the quote SDK (not served): the packet asking for the stock list text of a
 * market (1 Shanghai, 0 Shenzhen).
 */
public class StockListRequest {

	public static byte[] build(short market) {
		return PacketBuilder.packet(PacketBuilder.STOCK_LIST, market);
	}
}
