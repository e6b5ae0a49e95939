// Stand-in for the QQ SDK's Tencent (not served by any registry): shareToQQ asks for the QQ share screen
// with startActivityForResult (ACTION_SHARE_TO_QQ, the share Bundle as extras); onActivityResult passes its
// answer to the listener (RESULT_OK: onComplete with the extras as JSON, else onCancel). No QQ: onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	public static final String ACTION_SHARE_TO_QQ = "com.tencent.tauth.action.SHARE_TO_QQ";
	public static final int REQUEST_QQ_SHARE = 10103;

	private final String appId;
	private IUiListener pendingListener;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Intent intent = new Intent(ACTION_SHARE_TO_QQ);
		intent.putExtras(params);
		intent.putExtra("appId", appId);
		try {
			activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
			pendingListener = listener;
		} catch (ActivityNotFoundException e) {
			listener.onError(new UiError("QQ not installed"));
		}
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_QQ_SHARE || pendingListener == null) {
			return false;
		}
		IUiListener listener = pendingListener;
		pendingListener = null;
		if (resultCode == Activity.RESULT_OK) {
			JSONObject response = new JSONObject();
			if (data != null && data.getExtras() != null) {
				Bundle extras = data.getExtras();
				for (String key : extras.keySet()) {
					try {
						response.put(key, extras.get(key));
					} catch (JSONException e) {
						// leave the key out
					}
				}
			}
			listener.onComplete(response);
		} else {
			listener.onCancel();
		}
		return true;
	}
}
