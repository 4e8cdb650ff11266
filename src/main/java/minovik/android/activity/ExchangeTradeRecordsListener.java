/*
 * Volley success handler for one page of trade records. A successful page replaces cachedRecords,
 * which the refresh listener uses to decide whether more pages exist. It is also appended to
 * records, the list the adapter shows. A failure shows a toast and steps page back. The record
 * list's refresh is ended in every case.
 */
package minovik.android.activity;

import android.view.View;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.TradeRecord;
import minovik.android.network.ResponseMessage;

class ExchangeTradeRecordsListener implements Response.Listener{

	final ExchangeActivity activity;
	
	ExchangeTradeRecordsListener(ExchangeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		this.handleResponse((ResponseMessage)response);
	}
	
	public void handleResponse(ResponseMessage response) {
		if(response.isSuccess()){
			if(ExchangeActivity.LOG.isDebugEnabled()){
				ExchangeActivity.LOG.debug("trade_records=="+response.getResponse());
			}
			List<TradeRecord> tradeRecords = response.getListData(TradeRecord.class);
			// A null list leaves records, cachedRecords and the empty view untouched.
			if(tradeRecords!=null){
				activity.cachedRecords.clear();
				activity.cachedRecords.addAll(response.getListData(TradeRecord.class));
				// Appending instead of replacing builds up pages: after pages of 20 and 7 records,
				// records holds 27 and cachedRecords holds 7.
				activity.records.addAll(activity.cachedRecords);
				if(activity.records.size()>0){
					activity.recordEmptyView.setVisibility(View.GONE);
				}else{
					activity.recordEmptyView.setVisibility(View.VISIBLE);
				}
				activity.recordAdapter.notifyDataSetChanged();
			}
		}else{
			ResponseMessage.Result result = response.getResult();
			if(result!=null&&!StringUtils.isEmpty(result.getMsg())){
				activity.showToast(result.getMsg());
			}else{
				String msg = AppState.application.getString(R.string.error_unkown) + (result!=null ? ":" + result.getCode() : "");
				activity.showToast(msg);
			}
			// The failed page is asked for again by the next pull-up.
			if(activity.page>1){
				activity.page--;
			}
		}
		activity.recordList.onRefreshComplete();
	}

}
