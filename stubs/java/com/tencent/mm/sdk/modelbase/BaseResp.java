// Stand-in for the WeChat SDK's BaseResp (not served by any registry): WeChat's answer (0 ok, -1 error,
// -2 user cancel, -4 denied); getType() 2 for a shared message, 5 for a payment.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();
}
