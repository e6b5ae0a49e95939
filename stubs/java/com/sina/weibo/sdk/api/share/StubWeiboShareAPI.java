// Part of the Weibo share SDK stand-ins (no such class in the SDK): there is no Weibo client here, so only the
// web share (sendRequest with AuthInfo) works: it keeps the request in lastRequest and, as the web page would,
// reopens the calling activity with the answer (errCode = resultCode, 1 = cancelled unless a test sets it),
// which handleWeiboResponse passes to the IWeiboHandler.Response.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class StubWeiboShareAPI implements IWeiboShareAPI {
	/** The last request sent through any IWeiboShareAPI. */
	public static BaseRequest lastRequest;
	/** errCode of the answer to a web share. */
	public static int resultCode = 1;

	private static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
	private static final String EXTRA_TRANSACTION = "_weibo_transaction";

	private final String appKey;

	StubWeiboShareAPI(String appKey) {
		this.appKey = appKey;
	}

	public boolean registerApp() {
		return appKey != null && appKey.length() > 0;
	}

	/**
	 * Always false here, as though no Weibo client that supports sharing were installed; the real
	 * SDK answers true when such a client is present.
	 */
	public boolean isWeiboAppSupportAPI() {
		return false;
	}

	/**
	 * Fixed at -1 here, while the real SDK gives the API level of the installed Weibo client.
	 */
	public int getWeiboAppSupportAPI() {
		return -1;
	}

	public boolean sendRequest(Activity activity, BaseRequest request) {
		return false;
	}

	public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo,
			String token, WeiboAuthListener listener) {
		lastRequest = request;
		Intent intent = new Intent(activity, activity.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(EXTRA_ERR_CODE, resultCode);
		intent.putExtra(EXTRA_TRANSACTION, request.transaction);
		activity.startActivity(intent);
		return true;
	}

	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		BaseResponse response = new BaseResponse();
		response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
		response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		handler.onResponse(response);
		return true;
	}
}
