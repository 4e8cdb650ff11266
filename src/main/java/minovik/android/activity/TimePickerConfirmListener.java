/*
 * Confirm handler for the time picker popup. It closes the popup, formats the picked hour and
 * minute as a zero-padded time and adds it as a kind-0 row with param 0 in the report-time
 * section, then marks the settings as changed.
 */
package minovik.android.activity;

import android.view.View;
import android.widget.TimePicker;

import java.text.DecimalFormat;

import minovik.android.dialog.PopDialog;

class TimePickerConfirmListener implements View.OnClickListener {


	private final PopDialog dialog;
	private final TimePicker picker;
	final StockPriceRemindActivity activity;
	

	TimePickerConfirmListener(
			StockPriceRemindActivity stockPriceRemindActivity,
			PopDialog timePickerDialog, TimePicker timePicker) {
		this.activity = stockPriceRemindActivity;
		this.dialog = timePickerDialog;
		this.picker = timePicker;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The pattern "00" pads to two digits, so 9 and 5 give "09:05".
		DecimalFormat df = new DecimalFormat("00");
		String reportTime = df.format(picker.getCurrentHour())+":"+df.format(picker.getCurrentMinute());
		activity.showStockReportRuleItem(activity.reportTimeLayout, reportTime, 0, 0);
		activity.settingsChanged = true;
	}
}
