/*
 * Receives the binary reply to the real-time request sent by StockDetailFragment.setStock. It
 * decodes the reply into a RealTime, stores it on the fragment and sends it as a local broadcast,
 * so TopBarQuoteReceiver can redraw the header.
 */
package com.melreno.quote.ui.fragment.home;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melreno.quote.binary.RealTimeDecoder;
import com.quote.client.net.BinaryResponseHandler;
import com.melreno.quote.bean.RealTime;

class QuoteResponseHandler extends BinaryResponseHandler {

	final StockDetailFragment fragment;

	QuoteResponseHandler(StockDetailFragment stockdetailfragment) {
		super();
		fragment = stockdetailfragment;
	}

	@Override
	public void onFailure(Throwable error, String message) {
		super.onFailure(error, message);
	}

	@Override
	public void onSuccess(byte[] data) {
		super.onSuccess(data);
		RealTime r;
		// If decoding throws, fragment.realTime keeps its old value and no broadcast goes out; the
		// error is only printed.
		try {
			r = RealTimeDecoder.parse(data);
			fragment.realTime = r;

			Intent intent = new Intent("quote.ui.fragment.refresh.topbarquote");
			intent.putExtra("realtime", fragment.realTime);
			LocalBroadcastManager.getInstance(fragment.getActivity())
					.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
