/*
 * Volley error callback tied to a PersonalInfoActivity; onErrorResponse hands every failure
 * straight to DefaultResponseErrorListener and adds nothing screen-specific.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class AvatarUploadErrorListener extends DefaultResponseErrorListener {
    final PersonalInfoActivity activity;

    AvatarUploadErrorListener(final PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }
}
