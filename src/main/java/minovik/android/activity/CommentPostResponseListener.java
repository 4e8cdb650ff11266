/*
 * Completes a comment post made from an article row in RoundActivity's list. On success it clears
 * the input, toasts, closes the comment popup and raises that row's comment count by one. On
 * failure it toasts the server's message. The dialog is dismissed either way.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.common.util.StringUtils;
import minovik.android.domain.RoundArticles;
import minovik.android.AppState;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

/**
 * 发送评论的回调
 */
class CommentPostResponseListener implements Response.Listener {
	/**
	 * Adapter position of the commented article, used to find both its row views and its item.
	 */
	private final int position;
	private final Dialog dialog;

	final RoundActivity activity;

	CommentPostResponseListener(RoundActivity activity, int position,
			Dialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			activity.commentEditText.setText("");
			activity.showToast("发送评论成功");
			activity.commentPopup.dismiss();
			// 评论数+1
			TextView commentCount = (TextView) ((View[]) activity.adapter
					.getPraiseViews().get(position))[2];
			// Index 2 of the row's view array is the comment count. E.g. a stored count of 4 shows
			// 5 and the article is set to 5, so the view and the data stay equal.
			commentCount.setText(String.valueOf(((RoundArticles) activity.adapter.getItem(position))
					.getCommentCount() + 1));
			((RoundArticles) activity.adapter.getItem(position)).setCommentCount(
					((RoundArticles) activity.adapter.getItem(position)).getCommentCount() + 1);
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
