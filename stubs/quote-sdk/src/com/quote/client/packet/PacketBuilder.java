package com.quote.client.packet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for the quote SDK's packet builders (the SDK itself is not served). A packet is the
 * request type as a short, then its fields in order: Short as short, Byte as byte, Integer as
 * int, String as modified UTF-8, a list as an int count and its strings. The quote server in
 * stubs/quote-server reads them in the same order.
 */
public class PacketBuilder {

	public static final short VERSION = 1;
	public static final short STOCK_LIST = 2;
	public static final short FINANCE = 3;
	public static final short REAL_TIME = 4;
	public static final short DEPTH = 5;
	public static final short KLINE = 6;
	public static final short QUOTE_LIST = 7;
	public static final short RANK = 8;

	/** The quotes of the codes "market|code,market|code", sorted by a field (1 code, 5 last price, 10 change %...), order 1 descending, 0 ascending. */
	public static byte[] buildQuotePacket(short sortType, short sortOrder, String codes) {
		return packet(QUOTE_LIST, sortType, sortOrder, codes);
	}

	/** The quotes of the security categories given, sorted by a field, from the 1-based position start, at most count of them. */
	public static byte[] buildRankPacket(short sortType, short sortOrder, int start, int count, ArrayList<String> categories) {
		return packet(RANK, sortType, sortOrder, start, count, categories);
	}

	public static byte[] buildSortRequest(short sortType, short sortOrder, int start, int count, ArrayList<String> categories) {
		return buildRankPacket(sortType, sortOrder, start, count, categories);
	}

	public static byte[] packet(short type, Object... fields) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeShort(type);
			for (Object field : fields) {
				if (field instanceof Short) {
					out.writeShort((Short) field);
				} else if (field instanceof Byte) {
					out.writeByte((Byte) field);
				} else if (field instanceof Integer) {
					out.writeInt((Integer) field);
				} else if (field instanceof ArrayList) {
					ArrayList<?> list = (ArrayList<?>) field;
					out.writeInt(list.size());
					for (Object item : list) {
						out.writeUTF(String.valueOf(item));
					}
				} else {
					out.writeUTF(String.valueOf(field));
				}
			}
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
