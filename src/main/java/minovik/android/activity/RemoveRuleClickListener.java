/*
 * Delete handler for one rule row. It removes the row and its companion view from the section,
 * drops the rule from the activity's rule list and marks the settings as changed.
 */
package minovik.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import minovik.android.domain.RemindRule;

class RemoveRuleClickListener implements View.OnClickListener {

	private final LinearLayout layout;
	private final View itemView;
	private final RelativeLayout itemLayout;
	private final RemindRule rule;
	final StockPriceRemindActivity activity;
	
	

	RemoveRuleClickListener(
			StockPriceRemindActivity stockPriceRemindActivity,
			LinearLayout parentLayout, RelativeLayout ruleLayout, View view,
			RemindRule newRule) {
		this.activity = stockPriceRemindActivity;
		this.layout = parentLayout;
		this.itemLayout = ruleLayout;
		this.itemView = view;
		this.rule = newRule;
	}



	@Override
	public void onClick(View v) {
		layout.removeView(itemLayout);
		layout.removeView(itemView);
		// List.remove matches with equals, so only an entry equal to the rule given at
		// construction is dropped. If nothing matches, the list stays the same while the row still
		// disappears.
		activity.rules.remove(rule);
		activity.settingsChanged = true;
	}

}
