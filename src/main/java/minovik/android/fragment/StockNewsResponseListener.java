/*
 * Applies a news reply to StockNewsFragment. A success replaces pageNews with the reply's rows,
 * appends them to newsList (cleared first on page 1) and refreshes the adapter. A failure shows
 * the server message or a generic error as a toast and rolls pageNumber back. Both branches end
 * the pull refresh, and the loading indicator is hidden after either one.
 */
package minovik.android.fragment;

import android.view.View;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.StockNews;
import minovik.android.network.ResponseMessage;

class StockNewsResponseListener implements Response.Listener<ResponseMessage> {
    final StockNewsFragment fragment;

    StockNewsResponseListener(StockNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ResponseMessage message) {
        handleResponse(message);
    }

    public void handleResponse(ResponseMessage message) {
        if (message.isSuccess()) {
            if (StockNewsFragment.logger.isDebugEnabled()) {
                StockNewsFragment.logger.debug("\u80a1\u7968\u83b7\u53d6\u65b0\u95fb\u5217\u8868" + message.getResponse());
            }
            if (fragment.pageNumber == 1) {
                fragment.newsList.clear();
            }
            // Cleared even when the reply is empty, so a zero-row reply makes the next pull-up
            // report that there is no more data.
            fragment.pageNews.clear();
            List<StockNews> stockNewses = message.getListData(StockNews.class);
            if (stockNewses != null && stockNewses.size() > 0) {
                for (StockNews stockNews : stockNewses) {
                    fragment.pageNews.add(stockNews);
                }
            }
            fragment.newsList.addAll(fragment.pageNews);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.onRefreshComplete();
        } else {
            ResponseMessage.Result result = message.getResult();
            // Shows the server's message when one is present. Otherwise it shows a generic error
            // followed by the result code when there is a result.
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                fragment.showToast(result.getMsg());
            } else {
                // Example: with result code 7 and an empty message, the toast is the error_unkown
                // string plus ":7". With no result, only the string is shown.
                String duplicated = AppState.application.getString(
                        R.string.error_unkown) + (result != null ? ":" + result.getCode() : "");
                fragment.showToast(duplicated);
            }
            // The failed page is asked for again by the next pull-up.
            if (fragment.pageNumber > 1) {
                fragment.pageNumber--;
            }
            fragment.listView.onRefreshComplete();
        }
        fragment.progressLayout.setVisibility(View.GONE);
    }
}
