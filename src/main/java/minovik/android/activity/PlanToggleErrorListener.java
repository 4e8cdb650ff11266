/*
 * Volley error callback for switching a plan on or off: after DefaultResponseErrorListener's
 * handling it dismisses the dialog, as PlanToggleListener does on success.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class PlanToggleErrorListener extends DefaultResponseErrorListener {
	final ProgramTradingPlanDetailActivity activity;
	private final Dialog dialog;

	PlanToggleErrorListener(final ProgramTradingPlanDetailActivity activity, final Dialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onErrorResponse(final VolleyError volleyError) {
		super.onErrorResponse(volleyError);
		dialog.dismiss();
	}

}
