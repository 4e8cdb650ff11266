/*
 * Turns a pick from a popup option list into a rule row on the reminder screen. The id given at
 * construction picks the section: the average-line id gives a kind-3 row in averageLineLayout, and
 * any other id gives a kind-1 intraday-wave row in dayWaveLayout. The radio group's left button
 * means direction 1 and any other choice means -1. The clicked position indexes the activity's
 * static option arrays.
 */
package minovik.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import cn.fentalin.minovik.R;

import minovik.android.dialog.PopDialog;

class AverageLineItemClickListener implements AdapterView.OnItemClickListener {
    
    final StockPriceRemindActivity activity;    
    private final PopDialog dialog;
    private final int index;
    private final RadioGroup group;

    AverageLineItemClickListener(
            StockPriceRemindActivity stockPriceRemindActivity,
            PopDialog averagelinePopDialog, int averagelineThroughTextviewId,
            RadioGroup averagelineThroughRG) {
        this.activity = stockPriceRemindActivity;
        this.dialog = averagelinePopDialog;
        this.index = averagelineThroughTextviewId;
        this.group = averagelineThroughRG;
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        dialog.dismiss();
        // Any pick counts as a change, even one that repeats an existing row.
        activity.settingsChanged = true;
        if(index == R.id.averageline_through_tv){//均线穿越
            if(group.getCheckedRadioButtonId() == R.id.radioBtn_left){
                // Position 0 puts the up-crossing label in front of the first averageLineOptions
                // entry, with direction 1.
                activity.showStockReportRuleItem(activity.averageLineLayout, "上涨穿越  "+StockPriceRemindActivity.averageLineOptions[position], 3, 1);
            }else{
                activity.showStockReportRuleItem(activity.averageLineLayout, "下跌穿越  "+StockPriceRemindActivity.averageLineOptions[position], 3, -1);
            }
        }else{//日内波动
            if(group.getCheckedRadioButtonId() == R.id.radioBtn_left){
                // The down case uses the same percentOptions entry with a leading minus, so an
                // entry X is shown as -X with direction -1.
                activity.showStockReportRuleItem(activity.dayWaveLayout, StockPriceRemindActivity.percentOptions[position], 1, 1);
            }else{
                activity.showStockReportRuleItem(activity.dayWaveLayout, "-"+StockPriceRemindActivity.percentOptions[position], 1, -1);
            }
        }
       
    }

    
}
