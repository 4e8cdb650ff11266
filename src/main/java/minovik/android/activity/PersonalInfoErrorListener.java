/*
 * Volley error callback tied to a PersonalInfoActivity; onErrorResponse passes every failure to
 * DefaultResponseErrorListener and adds no handling of its own.
 */
package minovik.android.activity;

import com.android.volley.VolleyError;

import minovik.android.network.DefaultResponseErrorListener;

class PersonalInfoErrorListener extends DefaultResponseErrorListener {
    final PersonalInfoActivity activity;

    PersonalInfoErrorListener(final PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

}
