/*
 * Handles each plan-records page reply. On success it replaces pageRecords with the returned list
 * and appends it to records, clearing records first when page 1 was requested, then refreshes the
 * adapter. On failure it shows the server message, or a generic error with the code. Both branches
 * end the refresh and hide the loading panel.
 */
package minovik.android.fragment;

import android.view.View;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.domain.PlanRecords;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class PlanRecordsResponseListener implements Response.Listener<ResponseMessage> {

    final PlanRecordsFragment fragment;

    PlanRecordsResponseListener(PlanRecordsFragment fragmentVal) {
        fragment = fragmentVal;
    }

    @Override
    public void onResponse(ResponseMessage messages) {
        if(messages.isSuccess()){
            if(PlanRecordsFragment.logger.isDebugEnabled()){
                PlanRecordsFragment.logger.debug("获取某个程序化交易计划的交易记录"+messages.getResponse());
            }
            // Page 1 means a fresh load, so earlier pages are dropped; later pages are appended.
            if(fragment.pageNo == 1){
                fragment.records.clear();
            }
            fragment.pageRecords.clear();
            List<PlanRecords> list = messages.getListData(PlanRecords.class);
            // A null or empty list leaves pageRecords empty, and its size of 0 makes the next
            // pull-up show the no-more-data notice.
            if(list != null && list.size() > 0){
                fragment.pageRecords.addAll(list);
            }
            fragment.records.addAll(fragment.pageRecords);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.onRefreshComplete();
        }else{
            ResponseMessage.Result result = messages.getResult();
            if (result != null && !StringUtils.isEmpty(result.getMsg())) {
                fragment.showToast(result.getMsg());
            } else {
                // A result code of 5 with no message shows the unknown-error text followed by
                // ":5".
                fragment.showToast(AppState.application.getString(R.string.error_unkown) + (result != null ? ":" + result.getCode() : ""));
            }
            // The failed page is asked for again by the next pull-up.
            if (fragment.pageNo > 1) {
                fragment.pageNo--;
            }
            fragment.listView.onRefreshComplete();

        }
        fragment.progressLayout.setVisibility(View.GONE);
    }
}
