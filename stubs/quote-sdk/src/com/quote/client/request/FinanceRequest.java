package com.quote.client.request;

import com.quote.client.packet.PacketBuilder;

/**
 * Stand-in for the quote SDK (not served): the packet asking for the finance records.
 */
public class FinanceRequest {

	public static byte[] build() {
		return PacketBuilder.packet(PacketBuilder.FINANCE);
	}
}
