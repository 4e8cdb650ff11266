package minovik.android.activity;

import android.widget.TimePicker;

/**
 * Time-change callback with an empty body. Changes on the picker have no effect here and only
 * matter when the time is read elsewhere, as TimePickerConfirmListener does.
 */
class TimeChangedNoopListener implements TimePicker.OnTimeChangedListener {
	final StockPriceRemindActivity activity;

	TimeChangedNoopListener(StockPriceRemindActivity stockPriceRemindActivity) {
		this.activity = stockPriceRemindActivity;
    }

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
	}
    
}
