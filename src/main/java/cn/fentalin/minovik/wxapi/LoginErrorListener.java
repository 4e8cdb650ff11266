/*
 * Ends a failed login request: after the default error handling, it dismisses the loading dialog
 * if one was given and is still showing, then finishes WXEntryActivity.
 */
package cn.fentalin.minovik.wxapi;

import com.android.volley.VolleyError;

import minovik.android.dialog.LoadingDialog;
import minovik.android.network.DefaultResponseErrorListener;

class LoginErrorListener extends DefaultResponseErrorListener {

	private final LoadingDialog loadingDialog;
	final WXEntryActivity activity;

	LoginErrorListener(WXEntryActivity activity, LoadingDialog loadingDialog) {

		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		activity.finish();
	}

}
