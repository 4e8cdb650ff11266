/*
 * Handles the holdings response for SellStockActivity. It scans the parsed HolderHolds for the
 * entry whose stock code equals activity.stockCode, then stores and shows that entry's sellable
 * amount. SellStockItemClickListener resets the amount to 0 before calling loadHoldings. Failures
 * are shown as a toast.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.HolderHolds;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class SellStockHoldsListener implements Response.Listener {
	final SellStockActivity activity;
	
	SellStockHoldsListener(SellStockActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			List<HolderHolds> holds = new ArrayList<HolderHolds>();
			holds.clear();
			
			List<HolderHolds> holders = response.getListData(HolderHolds.class);
			holds.addAll(holders);
			
			// Only the first matching code is used. If no code matches, sellableAmount keeps its
			// previous value, e.g. the 0 set on an item click.
			if (holds.size()>0) {
				for (HolderHolds hold: holds) {
					if (hold.getStockCode().equals(activity.stockCode)) {
						activity.sellableAmount = hold.getCanSellAmount();
						activity.sellableAmountText.setText(String.valueOf(activity.sellableAmount));
						break;
					}
				}
			}
		}
		else {
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			}
			else {
				String msg = AppState.application.getString(R.string.error_unkown);
				if (result != null) {
					msg = msg + ":" + result.getCode();
				}
				activity.showToast(msg);
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}
}
