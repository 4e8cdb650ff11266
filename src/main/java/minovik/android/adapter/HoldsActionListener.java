/*
 * Two button callbacks: buy passes stock code, name and market; sell passes a HolderHolds record.
 */
package minovik.android.adapter;

import android.widget.Button;

import minovik.android.domain.HolderHolds;

public interface HoldsActionListener {
	public void onBuyClick(Button btn, String stockCode, String stockname, int stockMarket);
	public void onSellClick(Button btn, HolderHolds holds);
}
