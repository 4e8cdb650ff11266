/*
 * Persists OAuth credentials and user identity in the "authorization" shared preferences and keeps
 * one cached instance. getInstance loads from preferences on first use. load always replaces the
 * cached instance with freshly read values. save writes every field back and makes the saved
 * object the cached one. clear and clearIfTokenMatches drop only the token and secret, keep userId
 * and username, and then save.
 */
package minovik.android;

import android.content.Context;
import android.content.SharedPreferences;

import minovik.android.common.util.StringUtils;

public class AuthSession {
	private Context appContext;
	private String tokenSecret;
	private String accessToken;
	private String userId;
	private String username;
	private static AuthSession instance;

	public AuthSession(Context context) {
		this.appContext = context.getApplicationContext();
	}

	public static synchronized AuthSession getInstance(Context context) {
		if (instance == null) {
			instance = load(context);
		}

		return instance;
	}

	/**
	 * A missing key is read as null, so on a fresh install all four fields of the session are
	 * null.
	 */
	public static AuthSession load(Context context) {
		SharedPreferences pref = context.getSharedPreferences("authorization", 0);
		instance = new AuthSession(context);
		instance.setAccessToken(pref.getString("accessToken", null));
		instance.setTokenSecret(pref.getString("tokenSecret", null));
		instance.setUserId(pref.getString("userId", null));
		instance.setUsername(pref.getString("username", null));
		return instance;
	}

	public void save() {
		SharedPreferences pref = this.appContext.getSharedPreferences("authorization", 0);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("accessToken", this.accessToken);
		edit.putString("tokenSecret", this.tokenSecret);
		edit.putString("userId", this.userId);
		edit.putString("username", this.username);
		// commit writes synchronously, so the values are stored before save returns.
		edit.commit();
		// Saving from any instance makes that instance the one getInstance returns next.
		instance = this;
	}

	/**
	 * Returns true and persists the cleared token only when the stored token matches the given
	 * one. Otherwise nothing changes and it returns false.
	 */
	public boolean clearIfTokenMatches(String token) {
		if (StringUtils.isEqual(this.accessToken, token)) {
			this.accessToken = null;
			this.tokenSecret = null;
			save();
			return true;
		} else
			return false;
	}

	public void clear() {
		this.accessToken = null;
		this.tokenSecret = null;
		save();
	}

	public void setAccessToken(String token) {
		this.accessToken = token;
	}

	public String getAccessToken() {
		return this.accessToken;
	}

	public void setTokenSecret(String secret) {
		this.tokenSecret = secret;
	}

	public String getTokenSecret() {
		return this.tokenSecret;
	}

	public void setUserId(String Id) {
		this.userId = Id;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
