/*
 * Fills the item detail screen from one article sent by the server, or shows the server's error as
 * a toast. onResponse casts the Volley result to ResponseMessage and passes it to handleResponse.
 * handleResponse writes straight into the activity's views and fields. The comment count is stored
 * in the activity's unusedOffset, so later comment posts can add to it. The dialog is dismissed on
 * both the success and the error path.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.view.View;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import minovik.android.adapter.ArticlesAdapter;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.RoundArticles;
import minovik.android.AppState;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.utils.DisplayUtils;

class ArticleDetailResponseListener implements Response.Listener {
	private final Dialog dialog;

	final RoundItemDetailActivity activity;

	ArticleDetailResponseListener(RoundItemDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void handleResponse(ResponseMessage response) {
		if (response.isSuccess()) {
			// 成功获取数据
			if (RoundItemDetailActivity.logger.isDebugEnabled()) {
				RoundItemDetailActivity.logger.debug("获取股神圈的某个文章详情" + response.getResponse());
			}
			// A success with no article body leaves every view untouched but still dismisses the
			// dialog.
			RoundArticles article = response.getSimpleData(RoundArticles.class);
			if (article != null) {
				activity.imageLoader.displayImage(article.getPicture(),
						activity.avatarImage);
				// Only a praised article changes the icon; an unpraised one keeps whatever image
				// the view already had.
				if (article.isPraised()) {
                    activity.zanIcon.setImageResource(R.drawable.round_praise_yes);
				}
                activity.nameText.setText(article.getNickname());
                activity.signText.setText(article.getSign());
                activity.contentText.setText(article.getText());
				ArticlesAdapter.linkifyText(article, activity,
                        activity.contentText);
                activity.praiseCountText.setText(String
						.valueOf(article.getPraiseCount()));
                activity.unusedOffset = article.getCommentCount();
                activity.commentCountText.setText(String
                        .valueOf(activity.unusedOffset));
                // Elapsed time is now minus the creation timestamp; e.g. an article created 90000
                // ms ago passes 90000 to formatElapsed.
                activity.bottomLeftText.setText(DisplayUtils
                        .formatElapsed((long) (System.currentTimeMillis()
								- article.getDateCreated())));
				// Pictures are appended to the activity's existing list before layoutImages runs;
				// with a null or empty array the whole grid is hidden.
				if (article.getPictures() != null && article.getPictures().length > 0) {
					List<String> strings = new ArrayList<>();
					strings.addAll(Arrays.asList(article.getPictures()));
					activity.pictures.addAll(strings);
					activity.layoutImages();
				} else {
					activity.gridParentLayout.setVisibility(View.GONE);
				}
			}
		} else {
			// 服务端返回的错误提示
			Result result = response.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				// With no message, the toast is the unknown-error text, a colon and the code, e.g.
				// code 7 gives "<text>:7"; a null result leaves only the colon.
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
