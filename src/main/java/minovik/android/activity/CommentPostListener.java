/*
 * Handles the server reply to posting a comment on one row of TopicsArticleActivity's list. On
 * success it clears the input, closes the comment popup and raises the comment count both in the
 * row's visible label and in the RoundArticles item at the captured position. On failure it toasts
 * the server message or a generic error with the code. The progress dialog is dismissed in both
 * cases.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.domain.RoundArticles;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class CommentPostListener implements Response.Listener<ResponseMessage> {
	private final Dialog dialog;
	private final int position;
	final TopicsArticleActivity activity;

	CommentPostListener(TopicsArticleActivity topicsarticleactivity,
			int position, Dialog dialog) {
		activity = topicsarticleactivity;
		this.position = position;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			activity.commentEditText.setText("");
			activity.showToast("发送评论成功");
			activity.commentPopup.dismiss();

			// Each row's entry in the adapter's praise views is an array whose third slot is the
			// comment-count label. The label is set from the count before the model is
			// incremented, so both end at the same value: a count of 4 shows 5, then the item is
			// set to 5.
			View[] holder = (View[]) activity.adapter.getPraiseViews().get(position);
			TextView commentText = (TextView) holder[2];
			commentText.setText(""
					+ (((RoundArticles) activity.adapter.getItem(position)).getCommentCount() + 1));
			((RoundArticles) activity.adapter.getItem(position)).setCommentCount(
					((RoundArticles) activity.adapter.getItem(position)).getCommentCount() + 1);
		} else {
			ResponseMessage.Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				// Here the colon is always appended, so a null result shows the generic error
				// followed by a bare ":".
				String showMsg = AppState.application.getString(R.string.error_unkown) + ":"
						+ (result != null ? result.getCode() : "");
				activity.showToast(showMsg);
			}
		}
		dialog.dismiss();
	}

	@Override
	public void onResponse(ResponseMessage response) {
		handleResponse(response);
	}
}
