// Stand-in for the Weibo SDK's AuthInfo (not served by any registry): app key, redirect URL and scope of a
// web share, which the stand-in's web share does not need.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	/**
	 * All four arguments are dropped, unlike the real AuthInfo, which keeps them and returns them
	 * from its getters.
	 */
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
