/*
 * Receives the local quote broadcast from QuoteResponseHandler, copies the RealTime extra into the
 * fragment and redraws its header on a white background.
 */
package com.melreno.quote.ui.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fentalin.minovik.R;

import com.melreno.quote.bean.RealTime;

class TopBarQuoteReceiver extends BroadcastReceiver {
    final StockDetailFragment fragment;
    
    TopBarQuoteReceiver(StockDetailFragment stockdetailfragment){
    	super();
    	fragment = stockdetailfragment;
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("quote.ui.fragment.refresh.topbarquote")) {
			// Quotes that arrive while the fragment is detached are dropped, because
			// updateRealTimeView needs the host activity and its resources.
			if (!fragment.attached) {
				return;
			}
			 fragment.realTime = (RealTime) intent
					.getSerializableExtra("realtime");
			fragment.updateRealTimeView(R.color.color_white);
		}
	}
	
}
