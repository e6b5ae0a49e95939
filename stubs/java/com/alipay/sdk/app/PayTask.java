// Stand-in for the Alipay SDK's PayTask (not served by any registry): there is no Alipay client here, so
// pay answers "user cancelled" (6001) unless a test sets paid, then 9000 with the order string as result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** When true, pay answers resultStatus 9000 (paid). */
	public static boolean paid;
	/** What checkAccountIfExist answers. */
	public static boolean hasAccount;

	public PayTask(Activity activity) {
	}

	/**
	 * Unlike Alipay's PayTask, this shows no payment screen and returns at once.
	 */
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={};result={}";
	}

	public boolean checkAccountIfExist() {
		return hasAccount;
	}
}
