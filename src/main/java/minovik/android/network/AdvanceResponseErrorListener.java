/*
 * Turns a failed Volley request into user feedback. For an OAuth problem wrapped by ParrotRequest,
 * an expired token is removed from the shared accessor and the session. The LoginRequired
 * broadcast is then sent only when the session reports that it was cleared. Any other OAuth
 * problem shows its raw problem text as a toast. A timeout and every remaining error each show
 * their own string-resource toast.
 */
package minovik.android.network;

import android.content.Intent;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import net.oauth.OAuthProblemException;

import minovik.android.AppState;
import minovik.android.AuthSession;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;

public class AdvanceResponseErrorListener implements
        Response.ErrorListener {
    private final static Logger log = LoggerFactory
            .getLogger(AdvanceResponseErrorListener.class.getSimpleName());

    @Override
    public void onErrorResponse(VolleyError webError) {
        if (webError instanceof ParrotRequest.OAuthProblemError) {
            OAuthProblemException problem = ((ParrotRequest.OAuthProblemError) webError)
                    .getOAuthProblemException();
            log.error("OAuth Problem: " + problem.getProblem());
            // Comparing against the literal keeps a null problem from throwing.
            if ("token_expired".equals(problem.getProblem())) {
                // This is the token the failed request was signed with, which
                // ParrotRequest.parseNetworkError stores. clearTokenSecret clears the accessor
                // only if it still holds exactly this token, so a token stored after a newer login
                // survives.
                String accessToken = (String) problem.getParameters().get(
                        "accessToken");
                AppState.oauthAccessor.clearTokenSecret(accessToken);
                boolean cleared = AuthSession.getInstance(
                        AppState.application).clearIfTokenMatches(accessToken);
                // The broadcast depends solely on the value clearIfTokenMatches returns.
                if (cleared) {
                    Intent intent = new Intent(
                            "minovik.android.action.LoginRequired");
                    AppState.application.sendBroadcast(intent);
                }
            } else {
                // Non-expiry problems are shown to the user as the bare problem string, for
                // example the code taken from the response body.
                Toast.makeText(AppState.application,
                        problem.getProblem(), Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (webError instanceof TimeoutError) {
            Toast.makeText(
                    AppState.application,
                    AppState.application
                            .getString(R.string.error_network_timeout),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Any other error, including one with no HTTP response, gets the generic network-error
            // message.
            Toast.makeText(
                    AppState.application,
                    AppState.application
                            .getString(R.string.error_network),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
