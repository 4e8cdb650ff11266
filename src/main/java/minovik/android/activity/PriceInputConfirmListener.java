package minovik.android.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.fentalin.minovik.R;

import com.melreno.quote.util.PriceFormatter;

import minovik.android.dialog.PopDialog;

/**
 * Turns the typed price into a price-breakthrough row. The dialog stays open when the input is
 * empty or not a number.
 */
class PriceInputConfirmListener implements View.OnClickListener {

	final StockPriceRemindActivity activity;
	private final EditText input;
	private final PopDialog dialog;
	private final RadioGroup group;

	PriceInputConfirmListener(
			StockPriceRemindActivity stockPriceRemindActivity,
			EditText priceInputEditText, PopDialog priceInputPopDialog,
			RadioGroup priceInputRG) {
		this.activity = stockPriceRemindActivity;
		this.input = priceInputEditText;
		this.dialog = priceInputPopDialog;
		this.group = priceInputRG;
	}



	@Override
	public void onClick(View v) {
		if(!TextUtils.isEmpty(input.getText().toString())){
			// Text that is not a number, such as a lone dot, only shows a toast and keeps the
			// dialog open. Valid input is reformatted by PriceFormatter before display.
			String price;
			try {
				price = PriceFormatter.formatPrice(Double.parseDouble(input.getText().toString()));
			} catch (NumberFormatException e) {
				activity.showToast("输入内容格式不正确!");
				return;
			}
			dialog.dismiss();
			// The left radio button means an upward breakthrough (param1 1). Otherwise it is
			// downward (-1).
			if(group.getCheckedRadioButtonId() == R.id.radioBtn_left){
				activity.showStockReportRuleItem(activity.priceBreakthroughLayout, "上涨突破  "+price, 2, 1);
			}else{
				activity.showStockReportRuleItem(activity.priceBreakthroughLayout, "下跌突破  "+price, 2, -1);
			}
			activity.settingsChanged = true;
		}else{
			// Empty input only shows a toast. No row is added and nothing is marked changed.
			activity.showToast("输入内容不能为空!");
		}
	}

}
