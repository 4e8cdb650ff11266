/*
 * Recomputes how many units can be bought each time the price field changes: the typed price
 * divides the activity's usableFund, and the integer result is stored in buyableVolume and shown
 * in buyableAmountText.
 */
package minovik.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

class BuyStockTextWatcher implements TextWatcher {
	final BuyStockActivity activity;

	BuyStockTextWatcher(BuyStockActivity buystockactivity) {
		activity = buystockactivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty, zero, negative or unparsable prices leave the last volume in place, and any
		// exception from either parse is swallowed. E.g. fund "1000" at price 3 gives (int) 333.33
		// = 333.
		if (!s.toString().equals("")) {
			try {
				float price = Float.parseFloat(s.toString());
				if (price > 0) {
					activity.buyableVolume = (int) (Double
							.parseDouble(activity.usableFund) / price);
					activity.buyableAmountText
							.setText(activity.buyableVolume + "");
				}
			} catch (Exception e) {
			}
		}
	}
}
