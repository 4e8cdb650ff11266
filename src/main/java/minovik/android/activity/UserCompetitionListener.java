/*
 * Loads the user's joined competitions into UserJoinedCompetetionActivity. A successful reply
 * replaces the whole list and does not page, which matches CompetitionRefreshListener using the
 * same load for both pull directions. A failed reply toasts the server message or the generic
 * error. The refresh state ends either way.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.domain.UserCompetitions;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class UserCompetitionListener implements Response.Listener<ResponseMessage> {
	final UserJoinedCompetetionActivity activity;

	UserCompetitionListener(
			UserJoinedCompetetionActivity userjoinedcompetetionactivity) {
		activity = userjoinedcompetetionactivity;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (UserJoinedCompetetionActivity.log.isDebugEnabled()) {
				UserJoinedCompetetionActivity.log.debug("用户参加的比赛="
						+ response.getResponse());
			}

			List<UserCompetitions> datas = response
					.getListData(UserCompetitions.class);
			// A null list keeps the current rows and skips the adapter notification, while an
			// empty list clears them. E.g. three shown rows stay at three after a null list.
			if (datas != null) {
				activity.competitions.clear();
				activity.competitions.addAll(datas);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			ResponseMessage.Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				// A null result shows only the generic error text.
				String showMsg = AppState.application.getString(R.string.error_unkown)
						+ (result != null ? ":" + result.getCode() : "");
				activity.showToast(showMsg);
			}
		}

		activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(ResponseMessage response) {
		handleResponse(response);
	}
}
