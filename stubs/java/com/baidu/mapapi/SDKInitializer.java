// Stand-in for the Baidu map SDK's SDKInitializer (not served by any registry): the two error broadcast
// actions the app listens for; there is nothing to initialize.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";
	public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";

	public static void initialize(Context context) {
	}
}
