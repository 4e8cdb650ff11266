/*
 * Read-only holder of the token, token secret and user id; without setters, its values can only
 * come from parsing a reply's data.
 */
package minovik.android.network;

/**
 * The data of a successful login or registration reply: the OAuth token pair and the user's id.
 */
public class OAuthResponse {
    private String oauthToken;
    private String oauthTokenSecret;
    private String userId;

    public String getOauthToken() {
        return oauthToken;
    }

    public String getOauthTokenSecret() {
        return oauthTokenSecret;
    }

    public String getUserId() {
        return userId;
    }
}
