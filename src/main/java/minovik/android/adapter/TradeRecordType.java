/*
 * Selects the button mode of TradeRecordAdapter: mine hides the buy button, others shows it.
 */
package minovik.android.adapter;

public enum TradeRecordType {
	mine, others;

	private TradeRecordType() {
	}
}
