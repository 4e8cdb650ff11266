/*
 * Merges one page of ProgramTrading plans into ProgramTradingActivity: page 1 replaces the shown
 * list and later pages append to it. The page just received is kept in loadedPlans, which
 * ProgramTradingRefreshListener reads to decide whether to ask for more. Every path ends the list
 * refresh and dismisses the dialog.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.ProgramTrading;
import minovik.android.network.ResponseMessage;

class ProgramTradingListListener implements Response.Listener {
    final ProgramTradingActivity activity;
	private final Dialog dialog;

	ProgramTradingListListener(final ProgramTradingActivity activity, final Dialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
    }

	public void handleProgramTradingList(final ResponseMessage responseMsg) {
		if (responseMsg.isSuccess()) {
			if (ProgramTradingActivity.LOG.isDebugEnabled()) {
				ProgramTradingActivity.LOG.debug("获取某个用户的程序化交易机会列表===" + responseMsg);
			}
			final List<ProgramTrading> tempPlans = responseMsg.getListData(ProgramTrading.class);
			// Page 1 is a fresh load, so the shown plans are cleared and the adapter is notified
			// even when the reply holds no plans.
			if (activity.page == 1) {
				activity.plans.clear();
				activity.adapter.notifyDataSetChanged();
			}
            if (tempPlans != null) {
                // loadedPlans holds only this page; with pageSize 20 and 12 plans returned, the
                // next pull-up sees 12 < 20 and stops paging.
                activity.loadedPlans.clear();
                activity.loadedPlans.addAll(tempPlans);
                activity.plans.addAll(activity.loadedPlans);
                activity.adapter.notifyDataSetChanged();
			}
		} else {
			final ResponseMessage.Result result = responseMsg.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				final String message = new StringBuilder(AppState.application.getString(R.string.error_unkown)).append(":")
						.append(result != null ? result.getCode() : "").toString();
				activity.showToast(message);
			}
			// The failed page is asked for again by the next pull-up.
			if (activity.page > 1) {
				activity.page--;
			}
		}
		activity.listView.onRefreshComplete();
		dialog.dismiss();
	}

	@Override
	public void onResponse(Object response) {
		handleProgramTradingList((ResponseMessage) response);
	}
}
