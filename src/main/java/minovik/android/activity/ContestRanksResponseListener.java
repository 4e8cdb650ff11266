/*
 * Applies a ranking response to the contest ranking screen. On success it clears the rankers list.
 * If a Ranks payload is present, it shows the user's profit rate as a percentage and the rank,
 * refills the list with the top holders and notifies the adapter. On a server failure it toasts
 * the server message, or the unknown-error text with the result code. Either way it finishes by
 * dismissing the loading dialog and completing the pull-to-refresh.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.Ranks;
import minovik.android.network.ResponseMessage;
import minovik.android.utils.DisplayUtils;

class ContestRanksResponseListener implements Response.Listener<ResponseMessage> {
    private final Dialog dialog;
    final ContestRankingActivity activity;

    ContestRanksResponseListener(ContestRankingActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    public void handleRanks(ResponseMessage responseMessage) {
        if (responseMessage.isSuccess()) {
            if (ContestRankingActivity.logger.isDebugEnabled())
                ContestRankingActivity.logger.debug("股神大赛排名===" + responseMessage.getResponse());
            // The list is cleared before the payload check, so a successful response without data
            // empties the rankers list.
            activity.rankers.clear();
            Ranks data = responseMessage.getSimpleData(Ranks.class);
            if(data != null){
                // The rate is a fraction turned into a percentage. Example: 0.125 becomes 12.5,
                // which is made a string, passed through formatDecimal and given a trailing %.
                activity.profitView.setText(DisplayUtils.formatDecimal(data.getProfitRate()*100.0+"")+"%");
                activity.rankView.setText(data.getRank()+"");
                activity.rankers.addAll(data.getTopHolders());

                activity.adapter.notifyDataSetChanged();
            }

        } else {
            //error
            ResponseMessage.Result ret = responseMessage.getResult();
            if (ret != null && !StringUtils.isBlank(ret.getMsg())) {
                activity.showToast(ret.getMsg());
            } else {
                String msg = AppState.application.getString(R.string.error_unkown) + ":" + (ret != null ? ret.getCode() : "");
                activity.showToast(msg);
            }
        }
        // Runs after both branches, so the dialog and the refresh indicator close after every
        // response.
        dialog.dismiss();
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onResponse(ResponseMessage response) {
        handleRanks(response);
    }
}
