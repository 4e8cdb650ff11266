/*
 * Parses the summary response into a User. On success it writes the numbers into the summary views
 * and starts each view's count animation. On failure it shows a toast with the server message or
 * an error code. The scroll view's refresh is ended on every path, including a success whose data
 * is null.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.User;
import minovik.android.network.ResponseMessage;
import minovik.android.utils.DisplayUtils;

/**
 * Volley listener for the account summary request. It fills the profit, market value, balance and
 * total value views, and stores the wording later passed to shareWebpage by the share dialog.
 */
class ExchangeSummaryListener implements Response.Listener{

	final ExchangeActivity activity;
	
	ExchangeSummaryListener(ExchangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		this.handleResponse((ResponseMessage)response);
	}
	public void handleResponse(ResponseMessage response) {
		if(response.isSuccess()){
			if(ExchangeActivity.LOG.isDebugEnabled()){
				ExchangeActivity.LOG.debug("trade_summary=="+response.getResponse());
			}
			User user = response.getSimpleData(User.class);
			if(user!=null){
				// A negative hold profit picks the loss wording; zero or a positive profit picks
				// the gain wording. Both get the profit and its rate as a percentage. Example: a
				// rate of 0.25 becomes the String "25.0", which formatDecimal formats before "%"
				// is appended.
				if(user.getHoldProfit()<0){
					String profit = (new StringBuilder(String.valueOf(DisplayUtils.formatDecimal(String.valueOf(user.getHoldProfitRate()*100))))).append("%").toString();
					activity.emptyText = activity.getString(R.string.shareholdsproft_loss,user.getHoldProfit(),profit);

				}else{
					String profit = (new StringBuilder(String.valueOf(DisplayUtils.formatDecimal(String.valueOf(user.getHoldProfitRate()*100))))).append("%").toString();
					activity.emptyText = activity.getString(R.string.shareholdsproft_gain,user.getHoldProfit(),profit);
				}
				// Each value is first set as text and then passed to animateNumber as a float.
				// Hold profit text is set raw, while the other three values go through
				// formatDecimal.
				activity.holdProfitView.setText(String.valueOf(user.getHoldProfit()));
				activity.animateNumber(activity.holdProfitView, (float)user.getHoldProfit());
				activity.holdProfitLossView.setText((new StringBuilder(String.valueOf(DisplayUtils.formatDecimal(String.valueOf(user.getHoldProfitRate()*100))))).append("%").toString());
				activity.marketValueView.setText(DisplayUtils.formatDecimal(String.valueOf(user.getHoldValue())));
				activity.animateNumber(activity.marketValueView, (float)user.getHoldValue());
				activity.balanceView.setText(DisplayUtils.formatDecimal(String.valueOf(user.getBalance())));
				activity.animateNumber(activity.balanceView, (float)user.getBalance());
				activity.totalMoneyView.setText(DisplayUtils.formatDecimal(String.valueOf(user.getTotalValue())));	
				activity.animateNumber(activity.totalMoneyView, (float)user.getTotalValue());
			}
				
		}else{
			ResponseMessage.Result result = response.getResult();
			// A non-empty server message is shown as is. Otherwise the unknown-error text and the
			// result code, when there is a result, are shown.
			if(result!=null&&!StringUtils.isEmpty(result.getMsg())){
				activity.showToast(result.getMsg());
			}else{
				String msg = AppState.application.getString(R.string.error_unkown) + (result!=null ? ":" + result.getCode() : "");
				activity.showToast(msg);
			}
		}
		// This runs after both branches, so the pull-down indicator stops even when the request
		// reports failure.
		activity.refreshScrollView.onRefreshComplete();
	}
}
