/*
 * Handles one page of followed holds. On success followedHolds is replaced by the page. holds,
 * which the adapter shows, is cleared first on page 1 and then extended, so pull-down replaces the
 * list and pull-up appends to it. On failure it shows a toast and steps page back. The dialog and
 * the list refresh are closed every time.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.RecommendHolders;
import minovik.android.network.ResponseMessage;

class FollowedHoldsResponseListener implements Response.Listener{

	final FollowedHoldsActivity activity;
	private final Dialog dialog;
	
	FollowedHoldsResponseListener(FollowedHoldsActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(Object response) {
		this.handleResponse((ResponseMessage)response);
	}
	
	public void handleResponse(ResponseMessage response){
		if(response.isSuccess()){
			if(FollowedHoldsActivity.logger.isDebugEnabled()){
				FollowedHoldsActivity.logger.debug("跟踪我的股神:"+response.getResponse());
			}
			// followedHolds is cleared even when items is null, so an empty or null page stops the
			// next pull-up from paging in FollowedHoldsRefreshListener.
			activity.followedHolds.clear();
			if(activity.page==1)
			activity.holds.clear();
			List<RecommendHolders>  items = response.getListData(RecommendHolders.class);
			if(items!=null){
				activity.followedHolds.addAll(items);
				activity.holds.addAll(activity.followedHolds);
			}
			activity.adapter.notifyDataSetChanged();
		}else{
			ResponseMessage.Result result = response.getResult();
			if(result!=null&&!StringUtils.isEmpty(result.getMsg())){
				activity.showToast(result.getMsg());
			}else{
				String msg = AppState.application.getString(R.string.error_unkown) + (result != null ? ":" + result.getCode() : "");
				activity.showToast(msg);
			}
			// The failed page is asked for again by the next pull-up.
			if(activity.page>1)
			activity.page--;
		}
		dialog.dismiss();
		activity.listView.onRefreshComplete();
	}
}
