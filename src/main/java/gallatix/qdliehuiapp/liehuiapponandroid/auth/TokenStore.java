package gallatix.qdliehuiapp.liehuiapponandroid.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in SharedPreferences.
 */
public class TokenStore {

	static final String PREFS = "weibo_token";

	/** The saved token, or null when none was saved. */
	public static Oauth2AccessToken load(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = sp.getString("access_token", null);
		if (token == null)
			return null;
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setToken(token);
		accessToken.setExpiresTime(sp.getLong("expires_time", 0));
		return accessToken;
	}

	public static void save(Context context, Oauth2AccessToken token) {
		if (context == null || token == null)
			return;
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString("access_token", token.getToken());
		editor.putLong("expires_time", token.getExpiresTime());
		editor.commit();
	}
}
