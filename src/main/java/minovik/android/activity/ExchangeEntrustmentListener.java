/*
 * Volley success handler for the entrustment request. On success it replaces the activity's
 * entrustments with the parsed list, refreshes the adapter and toggles the empty view. On failure
 * it shows a toast. On both paths the entrust list's refresh is ended last.
 */
package minovik.android.activity;

import android.view.View;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.Entrustment;
import minovik.android.network.ResponseMessage;

class ExchangeEntrustmentListener implements Response.Listener{

	final ExchangeActivity activity;
	
	ExchangeEntrustmentListener(ExchangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		// The cast requires the request to deliver a ResponseMessage; any other type throws
		// ClassCastException.
		this.handleResponse((ResponseMessage)response);
	}
	
	public void handleResponse(ResponseMessage response) {
		if(response.isSuccess()){
			if(ExchangeActivity.LOG.isDebugEnabled()){
				ExchangeActivity.LOG.debug("entrustment=="+response.getResponse());
			}
			// Clearing before adding makes each response replace the list rather than append to
			// it, so repeated refreshes do not duplicate rows.
			activity.entrustments.clear();
			activity.entrustments.addAll(response.getListData(Entrustment.class));
			activity.entrustAdapter.notifyDataSetChanged();
			// The empty view is shown only when the new list has zero items.
			if(activity.entrustments.size()>0){
				activity.entrustEmptyView.setVisibility(View.GONE);
			}else{
				activity.entrustEmptyView.setVisibility(View.VISIBLE);
			}
		}else{
			ResponseMessage.Result result = response.getResult();
			// A non-empty server message is shown as is. Otherwise the unknown-error text and the
			// result code, when there is a result, are shown.
			if(result!=null&&!StringUtils.isEmpty(result.getMsg())){
				activity.showToast(result.getMsg());
			}else{
				String msg = AppState.application.getString(R.string.error_unkown) + (result!=null ? ":" + result.getCode() : "");
				activity.showToast(msg);
			}
		}
		activity.entrustList.onRefreshComplete();
	}
}
