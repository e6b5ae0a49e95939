// Part of the WeChat SDK stand-ins (no such class in the SDK): sendReq keeps the request in lastReq and, as
// WeChat would, opens the app's wxapi entry activity (WXPayEntryActivity for a payment, else WXEntryActivity)
// whose handleIntent then answers through the IWXAPIEventHandler. A payment is cancelled (-2) unless paid is set.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class StubWXAPI implements IWXAPI {
	/** The last request sent through any IWXAPI. */
	public static BaseReq lastReq;
	/** When true, payments answer errCode 0 (paid). */
	public static boolean paid;

	private static final String EXTRA_TYPE = "_wxapi_resp_type";
	private static final String EXTRA_ERR_CODE = "_wxapi_resp_errcode";
	private static final String EXTRA_ERR_STR = "_wxapi_resp_errstr";
	private static final String EXTRA_TRANSACTION = "_wxapi_resp_transaction";
	private static final String EXTRA_PREPAY_ID = "_wxapi_resp_prepayid";

	private final Context context;
	private String appId;

	StubWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public boolean registerApp(String appId) {
		this.appId = appId;
		return true;
	}

	public boolean sendReq(BaseReq req) {
		lastReq = req;
		boolean pay = req instanceof PayReq;
		int errCode = pay && !paid ? -2 : 0;
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName()
				+ (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity")));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_TYPE, req.getType());
		intent.putExtra(EXTRA_ERR_CODE, errCode);
		intent.putExtra(EXTRA_TRANSACTION, req.transaction);
		if (pay) {
			intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
		}
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			return false;
		}
		return true;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
			return false;
		}
		BaseResp resp;
		if (intent.getIntExtra(EXTRA_TYPE, 0) == PayReq.TYPE) {
			PayResp payResp = new PayResp();
			payResp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
			resp = payResp;
		} else {
			resp = new SendMessageToWX.Resp();
		}
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
		resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		// Only onResp is ever called here, while the real handleIntent also passes requests coming
		// from WeChat to onReq.
		handler.onResp(resp);
		return true;
	}
}
