package minovik.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SellStockPriceWatcher implements TextWatcher {
	final SellStockActivity activity;
	
	SellStockPriceWatcher(SellStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counts every change, so the first change (e.g. the price filled from a quote) does not
		// reset the shown amount.
		activity.pendingRequests++;
		if (!s.toString().equals("")) {
			try {
				float price = Float.parseFloat(s.toString());
				if (price != 0) {
					if (activity.pendingRequests > 1) {
						// The shares held don't change with the price: the held amount is shown.
						// Zero or unparsable prices are ignored.
						activity.sellableAmountText.setText(String.valueOf(activity.sellableAmount));
					}
				}
			} 
			catch(Exception e) {}
		}
	}
}
