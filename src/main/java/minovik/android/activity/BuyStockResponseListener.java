/*
 * Handles the server's reply to a buy order. On success it shows a confirmation, clears the form,
 * closes the buy screen and signals the exchange screen's static handler. On failure it shows the
 * server's message, or a generic error with the result code. On either path the limit-buy and
 * market-buy buttons are enabled again.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response.Listener;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

/**
 * 委托买入响应处理
 *
 */
class BuyStockResponseListener implements Listener<ResponseMessage> {
    final BuyStockActivity activity;

    BuyStockResponseListener(BuyStockActivity activity) {
        this.activity = activity;
    }
    
    public void handleEntrustResponse(ResponseMessage response) {
        
        if(response.isSuccess()) {
            if(BuyStockActivity.LOG.isDebugEnabled())
                BuyStockActivity.LOG.debug("entrustment==" + response.getResponse());
            activity.showToast("委托买入成功");
            
            activity.clearInputs();
            activity.finish();
            
			// The static handler may be null, and then no signal is sent. The value 100 is what
			// that handler receives.
			if(ExchangeActivity.handler!=null)
				ExchangeActivity.handler.sendEmptyMessage(100);
            
        } else {
            Result r = response.getResult();
            if(r != null && !StringUtils.isEmpty(r.getMsg())) {
                activity.showToast(r.getMsg());
            } else {
                // With no message, a null result gives only the error text. A code of 7 gives that
                // text followed by ":7".
                activity.showToast(new StringBuilder(AppState.application.getString(R.string.error_unkown))
                        .append(r != null ? ":" + r.getCode() : "").toString());
            }
        }

        // 恢复按钮设置
        activity.buyButton.setEnabled(true);
        activity.marketBuyButton.setEnabled(true);
    }
    

    @Override
    public void onResponse(final ResponseMessage response) {
        this.handleEntrustResponse(response);
    }
}
