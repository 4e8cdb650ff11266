/*
 * Fills the contest ranking screen's header from a Contest payload: the picture goes into the ad
 * view through the image loader, then the title, then a start-to-end time range joined by the
 * character 一. When the server reports failure, it shows the server's message as a toast. If that
 * message is blank or absent, it shows the localized unknown-error text with the result code.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.Contest;
import minovik.android.network.ResponseMessage;
import minovik.android.utils.DisplayUtils;

class ContestInfoResponseListener implements Response.Listener<ResponseMessage> {
    final ContestRankingActivity activity;

    ContestInfoResponseListener(ContestRankingActivity activity){
        this.activity = activity;
    }

    public void onSuccess(ResponseMessage responseMessage) {
        if (responseMessage.isSuccess()) {
            Contest data = responseMessage.getSimpleData(Contest.class);
            // A successful response with no payload leaves the header unchanged and shows no
            // toast.
            if(data != null){
                activity.imageLoader.displayImage(data.getPicture(), activity.adView);
                activity.titleView.setText(data.getTitle());
                activity.timeView.setText(DisplayUtils.formatTimestamp(data.getStartDate(), 6) + "一"
                        + DisplayUtils.formatTimestamp(data.getEndDate(), 6));
            }

        } else {
            //error
            ResponseMessage.Result ret = responseMessage.getResult();
            if (ret != null && !StringUtils.isBlank(ret.getMsg())) {
                activity.showToast(ret.getMsg());
            } else {
                // Example: with result code 500 and a blank message, the toast reads the
                // unknown-error text followed by ":500". With no result object, nothing follows
                // the colon.
                String msg = AppState.application.getString(R.string.error_unkown) + ":" + (ret != null ? ret.getCode() : "");
                activity.showToast(msg);
            }
        }
    }

    @Override
    public void onResponse(ResponseMessage response) {
        // Entry point Volley calls; all handling is in onSuccess.
        onSuccess(response);
    }
}
