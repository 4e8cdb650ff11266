/*
 * Handles the reply to praising an article row in RoundActivity's list. On success it finds the
 * row's praise icon and count through the adapter's praise views and marks the icon. It adds one
 * to the shown count and stores the new count and the praised flag on the article. On failure it
 * toasts the server's message.
 */
package minovik.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.common.util.StringUtils;
import minovik.android.AppState;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

/**
 * 点赞的成功的回调方法
 */
class PraiseResponseListener implements Response.Listener {
	private final View view;
	final RoundActivity activity;

	PraiseResponseListener(RoundActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void handleResponse(ResponseMessage response) {
		// 点赞成功
		if (response.isSuccess()) {
			try {
				// The clicked view's tag holds the row position, which indexes both the adapter's
				// praise views and activity.articles.
				int position = (Integer) view.getTag();
				ImageView praiseImage = (ImageView) ((View[]) activity.adapter
						.getPraiseViews().get(position))[0];
				TextView praiseText = (TextView) ((View[]) activity.adapter
						.getPraiseViews().get(position))[1];
				String praiseCountString = praiseText.getText().toString();
				praiseImage.setImageResource(R.drawable.round_praise_yes);
				// The new count is parsed from the label, e.g. "3" becomes 4. If parsing throws,
				// the icon is already marked but the label and the article stay unchanged.
				int praiseCount = Integer.parseInt(praiseCountString);
				praiseCount += 1;
				praiseText.setText(String.valueOf(praiseCount));
				activity.articles.get(position).setPraiseCount(praiseCount);
				activity.articles.get(position).setPraised(true);
			} catch (Exception e) {
				e.printStackTrace();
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
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((ResponseMessage) response);
	}
}
