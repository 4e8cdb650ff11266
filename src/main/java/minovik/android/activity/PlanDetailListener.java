/*
 * Populates the plan detail screen from a ProgramTrading reply. The switch reflects the status,
 * and text fields show the first stock's code and name, formatted money figures, and buy and sell
 * counts. The stock code and market are stored on the activity before its fragments are rebuilt
 * and the pager refreshed. Failures become a toast, and the dialog is dismissed on every path.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;
import com.melreno.quote.util.PriceFormatter;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.ProgramTrading;
import minovik.android.network.ResponseMessage;

class PlanDetailListener implements Response.Listener {
    final ProgramTradingPlanDetailActivity activity;
	private final Dialog dialog;

	PlanDetailListener(final ProgramTradingPlanDetailActivity activity, final Dialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
	}

	public void handlePlanDetail(final ResponseMessage responseMsg) {
		if (responseMsg.isSuccess()) {
			final ProgramTrading trading = responseMsg.getSimpleData(ProgramTrading.class);
			if (trading != null) {
				// A null status leaves the switch as it was; only "STOPPED" turns it off, and any
				// other non-null string turns it on.
				if (trading.getStatus() != null) {
					if (trading.getStatus().equals("STOPPED")) {
						activity.planSwitch.setChecked(false);
					} else {
						activity.planSwitch.setChecked(true);
					}
				}
				// The reply must carry at least one stock, because only the first entry of the
				// list is read, here and below.
				activity.stockCodeText.setText(trading.getStocks().get(0).getCode());
                activity.stockNameText.setText(trading.getStocks().get(0).getName());
				activity.holdsMarketValueText.setText(PriceFormatter.formatPrice(trading.getTotalMoney()));
				activity.usableGoldText.setText(PriceFormatter.formatPrice(trading.getFreeMoney()));
				activity.totalProfitText.setText(PriceFormatter.formatPrice(trading.getTotalProfit()));
				activity.tradeCostText.setText(PriceFormatter.formatPrice(trading.getTotalFee()));
				activity.buyTimesText.setText(new StringBuilder(String.valueOf(trading.getBuys())).toString());
				activity.sellTimesText.setText(new StringBuilder(String.valueOf(trading.getSells())).toString());
				activity.successTimesText.setText("");
				activity.stockCode = trading.getStocks().get(0).getCode();
				activity.market = new StringBuilder(String.valueOf(trading.getStocks().get(0).getStockMarket())).toString();
				// initFragments runs only after stockCode and market are stored, and the pager
				// adapter is notified once it returns.
				activity.initFragments();
				activity.pagerAdapter.notifyDataSetChanged();
			}
		} else {
			final ResponseMessage.Result result = responseMsg.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				final String message = result == null ? AppState.application.getString(R.string.error_unkown)
						: new StringBuilder(AppState.application.getString(R.string.error_unkown)).append(":")
						.append(result.getCode()).toString();
				activity.showToast(message);
			}
		}
		dialog.dismiss();
	}

	@Override
	public void onResponse(Object response) {
		handlePlanDetail((ResponseMessage) response);
	}
}
