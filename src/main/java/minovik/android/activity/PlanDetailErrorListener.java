/*
 * Volley error callback for the plan detail request: it runs DefaultResponseErrorListener's
 * handling first, then dismisses the dialog it was built with, matching the success path in
 * PlanDetailListener.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class PlanDetailErrorListener extends DefaultResponseErrorListener {
    final ProgramTradingPlanDetailActivity activity;
	private final Dialog dialog;

	PlanDetailErrorListener(final ProgramTradingPlanDetailActivity activity, final Dialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
    }

	@Override
	public void onErrorResponse(final VolleyError volleyError) {
		super.onErrorResponse(volleyError);
		dialog.dismiss();
	}

}
