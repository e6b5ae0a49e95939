// Stand-in for the WeChat SDK's WXAPIFactory (not served by any registry): hands out a StubWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StubWXAPI(context, appId);
	}

	/**
	 * checkSignature is ignored here, while the real SDK uses it to decide whether to verify the
	 * WeChat client's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StubWXAPI(context, appId);
	}
}
