/*
 * Loads the PlanRecords list into ProgramTradingPlanDetailActivity.planRecords and then starts the
 * plan detail load, so the records are in place before details are requested. A failed reply only
 * shows a toast, and the detail load is not started.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.PlanRecords;
import minovik.android.network.ResponseMessage;

class PlanRecordsListener implements Response.Listener {
    final ProgramTradingPlanDetailActivity activity;

    PlanRecordsListener(final ProgramTradingPlanDetailActivity activity) {
        this.activity = activity;
    }

    public void handlePlanRecords(final ResponseMessage responseMsg) {
        if (responseMsg.isSuccess()) {
            // The list is cleared on every success, so a null or empty reply leaves it empty
            // instead of keeping old records.
            activity.planRecords.clear();
            final List<PlanRecords> tempList = responseMsg.getListData(PlanRecords.class);
            if (tempList != null && tempList.size() > 0) {
                activity.planRecords.addAll(tempList);
            }
            activity.loadPlanDetail(true);
        } else {
            final ResponseMessage.Result result = responseMsg.getResult();
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                activity.showToast(result.getMsg());
            } else {
                // A null result gives the unknown-error text followed by a bare colon.
                final String message = new StringBuilder(AppState.application.getString(R.string.error_unkown)).append(":")
                        .append(result == null ? "" : result.getCode()).toString();
                activity.showToast(message);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handlePlanRecords((ResponseMessage) response);
    }
}
