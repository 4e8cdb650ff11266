/*
 * Completes a comment post on the item detail screen and reloads comments so the new one appears.
 * On success it clears the input, increments and shows the count kept in unusedOffset, closes the
 * popup and reloads. It then signals RoundActivity's static handler when one is set. On failure it
 * toasts the server's message, and the dialog is dismissed either way.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.common.util.StringUtils;
import minovik.android.AppState;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class DetailCommentPostResponseListener implements Response.Listener {
	private final Dialog dialog;

	final RoundItemDetailActivity activity;

	DetailCommentPostResponseListener(RoundItemDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			if (RoundItemDetailActivity.logger.isDebugEnabled()) {
				RoundItemDetailActivity.logger.debug("发送评论" + response.getResponse());
			}
            activity.commentEditText.setText("");
            activity.unusedOffset = activity.unusedOffset + 1;
            activity.commentCountText.setText(String
                    .valueOf(activity.unusedOffset));
            activity.commentPopup.dismiss();
			// 重新加载内容
            if (activity.cachedComments.size() < activity.pageSize) {
				// 返回长度小于pagesize，移除最后一次加载的数据
                activity.comments.removeAll(activity.cachedComments);
			} else {
                // A full last page means the new comment falls on the next page, so the page
                // advances; e.g. page 2 with pageSize 10 becomes page 3 and offset (3-1)*10 = 20.
                activity.page += 1;
                activity.offset = (activity.page - 1) * activity.pageSize;
			}
            // When the last page was short, its rows were removed above and the unchanged offset
            // is requested again, so that page returns with the new comment instead of repeating
            // rows.
            activity.loadComments(activity.offset, activity.pageSize, false);
            if (RoundActivity.mHandler!=null) {
                RoundActivity.mHandler.sendEmptyMessage(100);
            }
		} else {
			// 服务端返回的错误提示
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				String error = AppState.application
						.getString(R.string.error_unkown)
						+ ":" + (result != null ? result.getCode() : "");
				activity.showToast(error);
			}
		}
		dialog.dismiss();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}
}
