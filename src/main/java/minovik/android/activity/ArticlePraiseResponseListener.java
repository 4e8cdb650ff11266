/*
 * Handles the server reply to an article praise. On success it reads the row position stored as
 * the tapped view's tag and looks up that row's praise icon and count views in the adapter. It
 * marks the icon, adds one to the shown count, and writes the new count and the praised flag into
 * the matching article. On failure it shows the server's message, or a generic error with the
 * result code.
 */
package minovik.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class ArticlePraiseResponseListener implements Response.Listener<ResponseMessage> {

	private final View view;
	final TopicsArticleActivity activity;
	
	ArticlePraiseResponseListener(TopicsArticleActivity topicsArticleActivity,
			View p) {
		this.activity = topicsArticleActivity;
		this.view = p;
	}

	public void handlePraiseResponse(ResponseMessage msg) {
		if (msg.isSuccess()) {
			try {
				// The tag must be an Integer row position. A failed cast, lookup or count parse is
				// caught below and only printed, so the row may be left unchanged or only partly
				// updated. For example, a count of "7" becomes "8".
				int position = (Integer) view.getTag();
				ImageView imageView = (ImageView) (activity.adapter.getPraiseViews().get(position))[0];
				TextView countView = ((TextView)(activity.adapter.getPraiseViews().get(position))[1]);
				String count = countView.getText().toString();
				imageView.setImageResource(R.drawable.round_praise_yes);
					int plus = Integer.parseInt(count)+1;
					countView.setText(plus+"");
					activity.articles.get(position).setPraiseCount(plus);
					activity.articles.get(position).setPraised(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Result result = msg.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				// With no result the toast is the bare generic error. With a result but no
				// message, the code follows a colon.
				String msgs = AppState.application.getString(R.string.error_unkown)+(result != null ? ":"+result.getCode() : "");
				activity.showToast(msgs);
			}
		}
	}

	@Override
	public void onResponse(ResponseMessage response) {
		handlePraiseResponse(response);
	}

	
}
