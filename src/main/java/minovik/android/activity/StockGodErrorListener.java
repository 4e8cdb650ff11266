/*
 * Handles a failed request for the stock god list. It runs the default error handling and undoes
 * the page advance, then closes the dialog and ends the list's refresh state.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

final class StockGodErrorListener extends DefaultResponseErrorListener {

	private final Dialog dialog;

	final MyStockGod god;

	StockGodErrorListener(MyStockGod god, Dialog dialog) {
		this.god = god;
		this.dialog = dialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		// The failed page is asked for again by the next pull-up.
		if (god.page > 1) {
			god.page--;
		}
		dialog.dismiss();
		god.listView.onRefreshComplete();
	}
}
