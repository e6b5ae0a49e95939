// Stand-in for the WeChat SDK's PayReq (not served by any registry): a payment request, as the app fills it.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public static final int TYPE = 5;

	public String appId;
	public String prepayId;
	public String timeStamp;

	@Override
	public int getType() {
		return TYPE;
	}
}
