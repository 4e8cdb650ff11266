/*
 * Receives one page of trade trends. On page 1 the shown list is cleared first, then the page
 * replaces hotTradeTrends and is appended to tradeTrends. A failure toasts a message and steps
 * pageIndex back. On every reply the list's refresh state ends and the dialog closes.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.Trade_Trends;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class HomePageTrendsListener implements Response.Listener {

	final HomePageActivity activity;

	private final Dialog dialog;

	HomePageTrendsListener(HomePageActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (HomePageActivity.logger.isDebugEnabled()) {
				HomePageActivity.logger.debug("获取牛人动态===" + response);
			}
			List<Trade_Trends> trendses = response
					.getListData(Trade_Trends.class);
			if (activity.pageIndex == 1)
				activity.tradeTrends.clear();
			if (trendses != null) {
				// hotTradeTrends keeps only the latest page, whose size the pull-up check compares
				// with pageSize. E.g. page 1 with 20 items then page 2 with 20 leaves tradeTrends
				// at 40 and hotTradeTrends at 20.
				activity.hotTradeTrends.clear();
				activity.hotTradeTrends.addAll(trendses);
				activity.tradeTrends.addAll(activity.hotTradeTrends);
				activity.tradeTrendsAdapter.notifyDataSetChanged();
			}
		} else {
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg()))
				activity.showToast(result.getMsg());
			else
				activity.showToast(AppState.application
						.getString(R.string.error_unkown)
						+ (result != null ? ":" + result.getCode() : ""));
			// The failed page is asked for again by the next pull-up.
			if (activity.pageIndex > 1)
				activity.pageIndex--;
		}
		// onRefreshComplete runs for both outcomes, so the pull indicator stops after any reply.
		activity.listView.onRefreshComplete();
		dialog.dismiss();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}

}
