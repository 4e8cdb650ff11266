package minovik.android.network;

import net.oauth.OAuthConsumer;

import minovik.android.common.util.StringUtils;

/**
 * Android-friendly OAuthAccessor that allows changing tokens.
 * 
 */
public class OAuthAccessor extends net.oauth.OAuthAccessor {

    public OAuthAccessor(OAuthConsumer consumer) {
        super(consumer);
    }

    /**
     * Clears the token secret if it matches a given token.
     */
    public void clearTokenSecret(String accessToken) {
         // Both fields are cleared only when the given token is the current one, so a later
         // setTokenSecret is not undone.
         if (StringUtils.isEqual(this.accessToken, accessToken)) {
            this.accessToken = null;
            this.tokenSecret = null;
         }
    }
    
    /**
     * Token and secret are always replaced together so they cannot come from different logins.
     */
    public void setTokenSecret(String accessToken, String tokenSecret) {
        this.accessToken = accessToken;
        this.tokenSecret = tokenSecret;
    }
}
