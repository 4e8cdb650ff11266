/*
 * Rebuilds the reminder screen from the rule list in a successful reply. Each rule's type string
 * picks a section. TIME, AMPLITUDE, PRICE and LINE add a row through showStockReportRuleItem with
 * kinds 0 to 3, with param1 as the direction. TURTLE and SUSPENSION set a switch and copy param1
 * into the activity's matching rule object. Other types are skipped. The loading dialog is
 * dismissed after both success and failure.
 */
package minovik.android.activity;

import android.app.Dialog;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import java.util.List;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.RemindRule;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;

class RemindRuleLoadListener implements Response.Listener<ResponseMessage> {

	private final Dialog dialog;
	final StockPriceRemindActivity activity;
	
	

	RemindRuleLoadListener(StockPriceRemindActivity stockPriceRemindActivity,
			Dialog loadingDialog) {
		this.activity = stockPriceRemindActivity;
		this.dialog = loadingDialog;
	}



	public void loadRemindRules(ResponseMessage msg) {
		if (msg.isSuccess()) {
				// A null list adds nothing, but the dialog is still dismissed below.
				List<RemindRule> rules = msg.getListData(RemindRule.class);
				if(rules != null){
					for(RemindRule rule : rules){
						String ruleType = rule.getType();
						// equals is called on getType(), so a null type throws here. Every row
						// type turns param2 into display text with toString().
						if(ruleType.equals("TIME")){
							//提醒时间
							activity.showStockReportRuleItem(activity.reportTimeLayout, rule.getParam2().toString(), 0, rule.getParam1());
						}else if(ruleType.equals("AMPLITUDE")){
							try {
								// param2 is read as a fraction and shown as a whole percent,
								// truncated. For example, 0.5 gives "50%" and 0.055 gives "5%". A
								// value that is not a number skips only this row.
								activity.showStockReportRuleItem(
										activity.dayWaveLayout, 
										String.valueOf((int)(Double.parseDouble(rule.getParam2().toString())*100)) + "%", 
										1, rule.getParam1());
							} catch (NumberFormatException e) {
							}
						}else if(ruleType.equals("PRICE")){
							//价格突破
							if(rule.getParam1() == 1){
								// Only a param1 of 1 gets the up-breakthrough label. Any other
								// value, 0 included, gets the down label. The price text is shown
								// as sent.
								activity.showStockReportRuleItem(activity.priceBreakthroughLayout, "上涨突破  " + rule.getParam2().toString(), 2, rule.getParam1());
							}else{
								activity.showStockReportRuleItem(activity.priceBreakthroughLayout, "下跌突破  " + rule.getParam2().toString(), 2, rule.getParam1());
							}
						}else if(ruleType.equals("LINE")){
							//均线提醒
							if(rule.getParam1() == 1){
								// The period is truncated to a whole number, so 20.0 is shown as
								// 20 in front of the moving-average suffix.
								activity.showStockReportRuleItem(activity.averageLineLayout, "上涨穿越  " + (int)Double.parseDouble(rule.getParam2().toString()) + "日均线", 3, rule.getParam1());
							}else{
								activity.showStockReportRuleItem(activity.averageLineLayout, "下跌穿越  " + (int)Double.parseDouble(rule.getParam2().toString()) + "日均线", 3, rule.getParam1());
							}
						}else if(ruleType.equals("TURTLE")){
							//股票海龟防守信号
							activity.turtleSwitch.setChecked(rule.getParam1() == 1?true:false);
							// The switch is checked only when param1 is 1. The raw param1 is kept
							// on the rule object so that it can be saved later.
							activity.turtleRule.setParam1(rule.getParam1());
						}else if(ruleType.equals("SUSPENSION")){
							//股票停牌
							activity.delistSwitch.setChecked(rule.getParam1() == 1?true:false);
							activity.suspensionRule.setParam1(rule.getParam1());
						}
					}
				}
		} else {
			Result result = msg.getResult();
			if (result != null && !StringUtils.isEmpty(result.getMsg())) {
				activity.showToast(result.getMsg());
			} else {
				// When the server sends no message, the generic error is shown with a colon and
				// then the result code, if there is a result.
				String msgs = AppState.application.getString(R.string.error_unkown)+":"+(result != null ? result.getCode() : "");
				activity.showToast(msgs);
			}
		}
		// This runs on both branches, after all rows are added.
		dialog.dismiss();

	}




	@Override
	public void onResponse(ResponseMessage response) {
		loadRemindRules(response);
	}

	
}
