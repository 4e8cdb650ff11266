/*
 * Reacts to failed Volley requests much like AdvanceResponseErrorListener, but handles an expired
 * token by opening LoginActivity directly instead of broadcasting. That activity opens whether or
 * not the session actually held the token. An OAuth problem with an empty problem string shows a
 * toast carrying the HTTP status code. A non-empty problem other than token expiry is only logged.
 * Timeouts and every other error show their string-resource toasts.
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
import minovik.android.activity.LoginActivity;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.common.util.StringUtils;

public class DefaultResponseErrorListener implements
		Response.ErrorListener {
	private final static Logger log = LoggerFactory
			.getLogger(DefaultResponseErrorListener.class.getSimpleName());

	@Override
	public void onErrorResponse(VolleyError webError) {
		// Used only for the empty-problem toast.
		String message = null;
		if (webError instanceof ParrotRequest.OAuthProblemError) {
			OAuthProblemException problem = ((ParrotRequest.OAuthProblemError) webError)
					.getOAuthProblemException();
			log.error("OAuth Problem: " + problem.getProblem());
			if ("token_expired".equals(problem.getProblem())) {
			    String accessToken = (String) problem.getParameters().get(
                        "accessToken");
                AppState.oauthAccessor.clearTokenSecret(accessToken);
                AuthSession.getInstance(AppState.application)
                        .clearIfTokenMatches(accessToken);
                // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK,
                // which works only together with NEW_TASK, removes the existing task so Back does
                // not return to the old screens.
                Intent i = new Intent(AppState.application, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); 
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppState.application.startActivity(i);
            }
            
            // This check also runs after the expiry branch, but there the problem is
            // "token_expired", which is non-empty, so no toast appears.
            if (StringUtils.isEmpty(problem.getProblem())) {
                message = "未知错误: " + problem.getHttpStatusCode();
                Toast.makeText(AppState.application, message, Toast.LENGTH_SHORT).show();
            }
		} else if (webError instanceof TimeoutError) {
			Toast.makeText(
					AppState.application,
					AppState.application
							.getString(R.string.error_network_timeout),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					AppState.application,
					AppState.application
							.getString(R.string.error_network),
					Toast.LENGTH_SHORT).show();
		}
	}
}
