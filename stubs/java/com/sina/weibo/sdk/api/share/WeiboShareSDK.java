// Stand-in for the Weibo share SDK's WeiboShareSDK (not served by any registry): hands out a StubWeiboShareAPI.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new StubWeiboShareAPI(appKey);
	}
}
