package com.quote.client.net;

import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the quote SDK's request (the SDK itself is not served): run() sends the packet to
 * the quote server and hands the reply to the handler on the main thread.
 * <p>
 * The server's address is a setting: the system properties {@code quote.host} (default
 * 127.0.0.1) and {@code quote.port} (default 18600).
 * <p>
 * On the wire: the request is an int length and the packet; the reply is a status byte, then
 * (status 0) an int length and the body, or (else) the error message as modified UTF-8.
 */
public class QuoteRequest implements Runnable {

	public static final String HOST_PROPERTY = "quote.host";
	public static final String PORT_PROPERTY = "quote.port";
	public static final int DEFAULT_PORT = 18600;

	private static final int TIMEOUT_MILLIS = 10000;

	private byte[] packet;
	private final BinaryResponseHandler handler;

	public QuoteRequest(byte[] packet, BinaryResponseHandler handler) {
		this.packet = packet;
		this.handler = handler;
	}

	public void setPacket(byte[] packet) {
		this.packet = packet;
	}

	@Override
	public void run() {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		try {
			final byte[] reply = exchange(packet);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					handler.onSuccess(reply);
				}
			});
		} catch (final Exception e) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					handler.onFailure(e, String.valueOf(e.getMessage()));
				}
			});
		}
	}

	private static byte[] exchange(byte[] packet) throws IOException {
		String host = System.getProperty(HOST_PROPERTY, "127.0.0.1");
		int port = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), TIMEOUT_MILLIS);
			socket.setSoTimeout(TIMEOUT_MILLIS);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeInt(packet.length);
			out.write(packet);
			out.flush();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			if (in.readByte() != 0) {
				throw new IOException(in.readUTF());
			}
			byte[] reply = new byte[in.readInt()];
			in.readFully(reply);
			return reply;
		} finally {
			socket.close();
		}
	}
}
