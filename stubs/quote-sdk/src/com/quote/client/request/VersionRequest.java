package com.quote.client.request;

import com.quote.client.packet.PacketBuilder;

/**
 * Stand-in for the quote SDK (not served): the packet asking for the md5 line of the stock lists
 * and the finance records.
 */
public class VersionRequest {

	public static byte[] build() {
		return PacketBuilder.packet(PacketBuilder.VERSION);
	}
}
