// Stand-in for the Weibo SDK's Oauth2AccessToken (not served by any registry): an access token and the
// time (ms since epoch) it expires.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
	private String token = "";
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	/** expiresIn: seconds from now, as the authorization answer gives it. */
	public Oauth2AccessToken(String token, String expiresIn) {
		setToken(token);
		setExpiresIn(expiresIn);
	}

	/** Reads "access_token" and "expires_in" of an authorization answer; null without a token. */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		if (values == null || TextUtils.isEmpty(values.getString("access_token"))) {
			return null;
		}
		return new Oauth2AccessToken(values.getString("access_token"), values.getString("expires_in"));
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token != null ? token : "";
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public void setExpiresIn(String expiresIn) {
		try {
			long seconds = Long.parseLong(expiresIn);
			expiresTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0;
		} catch (RuntimeException e) {
			expiresTime = 0;
		}
	}
}
