/*
 * Volley error callback tied to a ProgramTradingPlanDetailActivity; onErrorResponse passes every
 * failure to DefaultResponseErrorListener and does nothing more.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class PlanRecordsErrorListener extends DefaultResponseErrorListener {
	final ProgramTradingPlanDetailActivity activity;

	PlanRecordsErrorListener(final ProgramTradingPlanDetailActivity activity) {
        this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(final VolleyError volleyError) {
		super.onErrorResponse(volleyError);
	}

}
