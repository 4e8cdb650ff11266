/*
 * Sends an OAuth-signed POST through Volley using the shared AppState accessor. Parameters go
 * form-encoded, or as a multipart body when at least one file is given. getParams signs on every
 * call and records the token it signed with in mSignedToken. A successful body becomes a
 * ResponseMessage. Any error that carries an HTTP response is rewrapped as OAuthProblemError
 * holding the body's decoded form fields, the headers, the status and that signed token, and the
 * error listeners use these to clear an expired token. The retry policy rethrows AuthFailureError
 * instead of retrying it.
 */
package minovik.android.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.oauth.OAuth;
import net.oauth.OAuthProblemException;

import minovik.android.AppState;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;

public class ParrotRequest extends
        Request<ResponseMessage> {
    private final static Logger log = LoggerFactory
            .getLogger(ParrotRequest.class.getSimpleName());
    private final Response.Listener<ResponseMessage> mListener;
    private final net.oauth.OAuthAccessor mAccessor;
    private final Map<String, String> mParameters;
    private final Map<String, File> mFiles;
    /**
     * A single entity serves the whole request and is cleared at the start of each getBody, so a
     * retry does not duplicate parts.
     */
    private final MultipartEntity mMultiPartEntity = new MultipartEntity();;
    /** Token the body was last signed with. */
    private volatile String mSignedToken;

    public ParrotRequest(
            String url,
            Map<String, String> parameters,
            Response.Listener<ResponseMessage> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        setRetryPolicy(new ParrotRetryPolicy());
        // Only the accessor object is captured; its token is read at signing time, so a token
        // stored after construction is still used.
        this.mAccessor = AppState.oauthAccessor;
        this.mParameters = parameters;
        // A null file map sends the request down the form-encoded path in getBody and
        // getBodyContentType.
        this.mFiles = null;
        this.mListener = listener;
    }

    public ParrotRequest(
            String url,
            Map<String, String> parameters,
            Map<String, File> fileParameters,
            Response.Listener<ResponseMessage> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        setRetryPolicy(new ParrotRetryPolicy());
        this.mAccessor = AppState.oauthAccessor;
        this.mParameters = parameters;
        this.mFiles = fileParameters;
        this.mListener = listener;
       
    }

    @Override
    protected void deliverResponse(ResponseMessage response) {
        mListener.onResponse(response);
    }

    public String getAccessToken() {
        // When the accessor is null, getParams fails on it and falls back to the unsigned
        // parameters.
        return (mAccessor != null) ? mAccessor.accessToken : null;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // An empty file map counts as no files, so Volley's form encoding of getParams is used.
        if (mFiles != null && !mFiles.isEmpty()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // A retry calls getBody again: the parts of the first try go, the boundary stays.
            mMultiPartEntity.clear();
            try {
                // Each call re-signs the request, so a retry gets fresh OAuth parameters and
                // updates mSignedToken.
                Map<String, String> params = getParams();
                if (params != null && params.size() > 0) {
                    Iterator<Entry<String, String>> iter = params.entrySet()
                            .iterator();
                    while (iter.hasNext()) {
                        Entry<String, String> entry = iter.next();
                        mMultiPartEntity.addStringPart(entry.getKey(), entry.getValue());
                    }
                }
                // File parts are written after all the string parts.
                for (Entry<String, File> entry : mFiles.entrySet()) {
                    mMultiPartEntity.addFilePart(entry.getKey(),
                            entry.getValue());
                }
                mMultiPartEntity.writeTo(bos);
            } catch (IOException e) {
                // On failure the bytes already written are still returned.
                log.error("IOException writing to ByteArrayOutputStream");
            }
            return bos.toByteArray();
        }
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        // This must make the same choice as getBody, since the multipart type carries the boundary
        // that separates the parts in the body.
        return (mFiles != null && !mFiles.isEmpty()) ? mMultiPartEntity
                .getContentType().getValue() : super.getBodyContentType();
    }

    @Override
    protected Map<String, String> getParams() {
        try {
            List<Map.Entry<String, String>> oauthParams;
            // Recorded before signing, so an error response can report which token the request
            // used.
            mSignedToken = getAccessToken();
            oauthParams = mAccessor
                    .newRequestMessage("POST", getUrl(),
                            mParameters != null ? mParameters.entrySet() : null)
                    .getParameters();
            // For example, parameters {a=1} become a map holding a=1 plus the oauth_* entries that
            // newRequestMessage added.
            return OAuth.newMap(oauthParams);
        } catch (Exception e) {
            e.printStackTrace();
            // Any signing failure, including a null accessor, sends the caller's parameters
            // unsigned.
            return mParameters;
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Errors with no HTTP response, such as timeouts, pass through unchanged, which is what
        // the listeners' TimeoutError branch relies on.
        if (volleyError.networkResponse != null) {
            String jsonString;
            try {
                jsonString = new String(
                        volleyError.networkResponse.data,
                        HttpHeaderParser
                                .parseCharset(volleyError.networkResponse.headers));
            } catch (UnsupportedEncodingException e) {
                jsonString = new String(volleyError.networkResponse.data);
            }
            // Wrap as an OAuth error.
            OAuthProblemException problem = new OAuthProblemException();
            // The body is decoded as form fields, despite the variable name; a body of
            // oauth_problem=token_expired yields the problem "token_expired".
            Map<String, String> parametersMap = OAuth.newMap(OAuth
                    .decodeForm(jsonString));
            problem.getParameters().putAll(parametersMap);
            // Headers are added after the body fields, so a header overwrites a body field of the
            // same name; the status and token entries are written last.
            problem.getParameters().putAll(volleyError.networkResponse.headers);
            problem.getParameters().put("HTTP status",
                    volleyError.networkResponse.statusCode);
            problem.getParameters().put("accessToken", mSignedToken);
            volleyError = new OAuthProblemError(problem);
        }
        return volleyError;
    }

    @Override
    protected Response<ResponseMessage> parseNetworkResponse(
            NetworkResponse response) {
        String jsonString;
        try {
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            jsonString = new String(response.data);
        }
        // The guard avoids building the log string when debug logging is off.
        if (log.isDebugEnabled())
            log.debug("RECEIVE: (" + response.data.length + " bytes) " + jsonString);
        // Cache headers from the response go with the result, so Volley can apply its cache rules.
        return Response.success(new ResponseMessage(jsonString),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Just transports an OAuthProblemException inside a VolleyError.
     *
     */
    public static class OAuthProblemError extends VolleyError {

        private static final long serialVersionUID = -6641626947810618199L;
        /**
         * Always set by the constructor; parseNetworkError never passes null.
         */
        private OAuthProblemException problem;

        public OAuthProblemError(OAuthProblemException problem) {
            this.problem = problem;
        }

        public OAuthProblemException getOAuthProblemException() {
            return problem;
        }
    }

    /**
     * AuthFailureError is rethrown at once, so the same credentials are never resent; other errors
     * follow the default timeout and backoff.
     */
    class ParrotRetryPolicy extends DefaultRetryPolicy {

        @Override
        public void retry(VolleyError error) throws VolleyError {
            if (error instanceof AuthFailureError) {
                throw error;
            } else {
                super.retry(error);
            }
        }
    }
}
