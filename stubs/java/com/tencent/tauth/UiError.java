// Stand-in for the QQ SDK's UiError (not served by any registry): what IUiListener.onError receives.
package com.tencent.tauth;

public class UiError {
	public String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
