/*
 * Appends one page of comments to the item detail screen. handleResponse replaces cachedComments
 * with the received page, appends it to comments and notifies the adapter. A server error toasts
 * the message and steps the page back. The dialog and the pull-to-refresh state are finished on
 * every path.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.common.util.StringUtils;
import minovik.android.domain.Comments;
import minovik.android.AppState;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class CommentListResponseListener implements Response.Listener {
	private final Dialog dialog;

	final RoundItemDetailActivity activity;

	CommentListResponseListener(RoundItemDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			// 成功获取数据
			if (RoundItemDetailActivity.logger.isDebugEnabled()) {
				RoundItemDetailActivity.logger.debug("评论列表=" + response.getResponse());
			}
            // cachedComments keeps only the latest page; DetailRefreshListener and
            // DetailCommentPostResponseListener compare its size with pageSize.
            activity.cachedComments.clear();
			List<Comments> lists = response
					.getListData(Comments.class);
			if (lists != null && lists.size() > 0) {
                activity.cachedComments.addAll(lists);
			} else {
                // An empty page on an empty list adds one Comments with a null creation date, so
                // the list gets one entry instead of staying empty. An empty later page adds
                // nothing.
                if (activity.comments.isEmpty()) {
					Comments temp = new Comments();
					temp.setDateCreated(null);
                    activity.cachedComments.add(temp);
				}
			}
            activity.comments.addAll(activity.cachedComments);
            activity.adapter.notifyDataSetChanged();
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
			// The failed page is asked for again by the next pull-up.
			if (activity.page > 1) {
				activity.page--;
			}
		}
		dialog.dismiss();
        activity.listView.onRefreshComplete();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}
}
