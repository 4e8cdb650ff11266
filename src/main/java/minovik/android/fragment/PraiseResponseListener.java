/*
 * Applies a praise response to the tapped row. The clicked view's tag gives the list position. On
 * success, the adapter's praise views at that position get the praised icon and the count plus
 * one, and the matching article in articleList is marked praised with the new count. On failure it
 * shows the server message or an unknown-error text with the code.
 */
package minovik.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import minovik.android.AppState;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.common.util.StringUtils;

class PraiseResponseListener implements com.android.volley.Response.Listener<ResponseMessage> {
	final StockRoundFragment fragment;
	private final View view;

	PraiseResponseListener(StockRoundFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	public void handlePraise(ResponseMessage responseMessage) {

		if (responseMessage.isSuccess()) {
			ImageView praiseImageView = null;
			TextView praiseTextView = null;
			try {
				// The tag must be an Integer list position. A missing tag, a missing praise-view
				// entry or a non-numeric count text throws. The exception is printed, and the
				// steps after the failing one are skipped.
				int position = (Integer) view.getTag();
				// Each praise-view entry is an array holding the icon at index 0 and the count
				// TextView at index 1.
				praiseImageView = (ImageView) fragment.adapter.getPraiseViews().get(position)[0];
				praiseTextView = (TextView) fragment.adapter.getPraiseViews().get(position)[1];

				String praiseCount = praiseTextView.getText().toString();
				praiseImageView.setImageResource(R.drawable.round_praise_yes);
				// The count is taken from the displayed text. Shown text "12" becomes 13, in both
				// the TextView and the article.
				int praised = Integer.parseInt(praiseCount);
				praised += 1;
				praiseTextView.setText(praised + "");
				fragment.articleList.get(position).setPraiseCount(praised);
				fragment.articleList.get(position).setPraised(true);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Result result = responseMessage.getResult();
			// A null result or blank message gives the unknown-error string plus the code, or
			// nothing after the colon when result is null.
			if (result == null || StringUtils.isEmpty(result.getMsg())) {
				String text = AppState.application.getString(R.string.error_unkown) + ":"
						+ (result == null ? "" : result.getCode());
				fragment.showToast(text);
			} else {
				fragment.showToast(result.getMsg());
			}
		}
	}

	@Override
	public void onResponse(ResponseMessage response) {
		this.handlePraise((ResponseMessage) response);
	}

}
