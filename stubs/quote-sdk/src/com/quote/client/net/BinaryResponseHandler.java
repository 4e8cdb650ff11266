package com.quote.client.net;

/**
 * Stand-in for the quote SDK's reply handler (the SDK itself is not served): QuoteRequest calls
 * one of these two methods on the main thread, with the reply body or the failure.
 */
public class BinaryResponseHandler {

	public void onSuccess(byte[] data) {
	}

	public void onFailure(Throwable error, String content) {
	}
}
