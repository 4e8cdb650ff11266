/*
 * Handles the reply to a top-holders request for one period in StockGodRecommendMore. The type
 * given at construction, "WEEK", "MONTH" or "YEAR", picks which list view, backing list and
 * adapter take the result. On success the pull-to-refresh is marked done and that list is replaced
 * with the decoded RecommendHolders. On failure a toast shows the server message or a generic
 * error with the code. The dialog is dismissed in every case.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.RecommendHolders;
import minovik.android.network.ResponseMessage;

class RecommendListener implements Response.Listener {
  final StockGodRecommendMore more;
  private final String type;
  private final Dialog dialog;

  RecommendListener(StockGodRecommendMore more, String type, Dialog dialog) {
    this.more = more;
    this.type = type;
    this.dialog = dialog;
  }

  public void handleResponse(ResponseMessage response) {
    if (response.isSuccess()) {
      // The debug string, which includes the whole response, is built only when debug logging is
      // on.
      if (StockGodRecommendMore.logger.isDebugEnabled()) {
        StockGodRecommendMore.logger.debug(type + "==" + response.getResponse());
      }
      // A type other than these three strings matches no branch, so on success only the log and
      // the dialog dismissal happen.
      if (type.equals("WEEK")) {
        more.weekListView.onRefreshComplete();
        // Clear then addAll replaces the list, so it shows only the items from this response.
        more.weekHolders.clear();
        more.weekHolders.addAll(response.getListData(RecommendHolders.class));
        more.weekAdapter.notifyDataSetChanged();
      } else if (type.equals("MONTH")) {
        more.monthListView.onRefreshComplete();
        more.monthHolders.clear();
        more.monthHolders.addAll(response.getListData(RecommendHolders.class));
        more.monthAdapter.notifyDataSetChanged();
      } else if (type.equals("YEAR")) {
        more.yearListView.onRefreshComplete();
        more.yearHolders.clear();
        more.yearHolders.addAll(response.getListData(RecommendHolders.class));
        more.yearAdapter.notifyDataSetChanged();
      }
    } else {
      final ResponseMessage.Result result = response.getResult();
      if (result == null || StringUtils.isEmpty(result.getMsg())) {
        // A missing result leaves only a colon after the unknown-error text; otherwise its code
        // follows, such as ":500".
        final String msg = AppState.application.getString(R.string.error_unkown) + ":" + (result == null ? "" : result.getCode());
        more.showToast(msg);
      } else {
        more.showToast(result.getMsg());
      }
    }
    dialog.dismiss();
  }

  @Override
  public void onResponse(Object response) {
    handleResponse((ResponseMessage) response);
  }
}
