/*
 * Runs the default error handling for a failed plan-creation request, then dismisses the loading
 * dialog and re-enables the activity's confirm button so the plan can be submitted again.
 */
package minovik.android.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class CreateTradingPlanErrorListener extends DefaultResponseErrorListener {
    final CreateProgramTradingPlanActivity activity;
    private final Dialog dialog;

    CreateTradingPlanErrorListener(CreateProgramTradingPlanActivity activity, Dialog dialog){
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        dialog.dismiss();
        activity.confirmButton.setEnabled(true);
    }
}
