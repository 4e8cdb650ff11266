/*
 * Resets the stock-buy screen when its popup closes: empties the search box and, when the stock
 * code field exists, gives it focus back as plain text input.
 */
package minovik.android.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

final class BuyStockDismissListener implements PopupWindow.OnDismissListener {

	final BuyStockActivity activity;

	BuyStockDismissListener(BuyStockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.searchEdit.setText("");
		// 恢复股票代码输入框的焦点和文本输入类型
		if (activity.stockCodeEdit != null) {
			activity.stockCodeEdit.requestFocus();
			activity.stockCodeEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		}
	}
}
