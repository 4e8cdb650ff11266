/*
 * Volley error callback for avatar change requests from the personal-info fragment; it keeps a
 * fragment reference and passes every error to the default error handling.
 */
package minovik.android.fragment;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class AvatarErrorListener extends DefaultResponseErrorListener {
    final PersonalInfoFragment profile;

    AvatarErrorListener(PersonalInfoFragment profileVal) {
        profile = profileVal;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }
}
