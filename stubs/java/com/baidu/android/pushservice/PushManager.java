// Stand-in for the Baidu push SDK's PushManager (not served by any registry): keeps the binding (a generated
// channel id) and tags in SharedPreferences and answers each call with a broadcast to the app's
// PushMessageReceiver (the RECEIVE action in the manifest).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class PushManager {
	private static final String PREFS = "stub_pushservice";

	/**
	 * Unlike the Baidu SDK, which registers with its push servers to get these ids, this stub
	 * ignores loginType and draws random ids locally, keeping them in SharedPreferences so later
	 * calls answer the same ones.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		SharedPreferences prefs = prefs(context);
		Intent intent = result(context, PushConstants.METHOD_BIND);
		if (apiKey == null || apiKey.length() == 0) {
			intent.putExtra(PushConstants.EXTRA_ERROR_CODE, PushConstants.ERROR_NO_API_KEY);
		} else {
			String channelId = prefs.getString("channel_id", null);
			String userId = prefs.getString("user_id", null);
			if (channelId == null) {
				Random random = new Random();
				channelId = String.valueOf(1000000000000000000L + (random.nextLong() & Long.MAX_VALUE) % 8000000000000000000L);
				userId = String.valueOf(100000000000000000L + (random.nextLong() & Long.MAX_VALUE) % 800000000000000000L);
			}
			prefs.edit().putString("channel_id", channelId).putString("user_id", userId)
					.putString("app_id", String.valueOf(Math.abs(apiKey.hashCode())))
					.putBoolean("bound", true).commit();
			intent.putExtra(PushConstants.EXTRA_ERROR_CODE, PushConstants.ERROR_NONE);
			intent.putExtra(PushConstants.EXTRA_APP_ID, prefs.getString("app_id", ""));
			intent.putExtra(PushConstants.EXTRA_USER_ID, userId);
			intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId);
		}
		context.sendBroadcast(intent);
	}

	public static void stopWork(Context context) {
		SharedPreferences prefs = prefs(context);
		Intent intent = result(context, PushConstants.METHOD_UNBIND);
		intent.putExtra(PushConstants.EXTRA_ERROR_CODE, prefs.getBoolean("bound", false)
				? PushConstants.ERROR_NONE : PushConstants.ERROR_NOT_BOUND);
		prefs.edit().putBoolean("bound", false).commit();
		context.sendBroadcast(intent);
	}

	/** Replaces the tags; an empty list deletes the tags set before (answered with onDelTags). */
	public static void setTags(Context context, List<String> tags) {
		SharedPreferences prefs = prefs(context);
		boolean bound = prefs.getBoolean("bound", false);
		ArrayList<String> old = new ArrayList<String>(prefs.getStringSet("tags", new HashSet<String>()));
		boolean delete = tags == null || tags.isEmpty();
		ArrayList<String> asked = delete ? old : new ArrayList<String>(tags);
		Intent intent = result(context, delete ? PushConstants.METHOD_DEL_TAGS : PushConstants.METHOD_SET_TAGS);
		intent.putExtra(PushConstants.EXTRA_ERROR_CODE, bound ? PushConstants.ERROR_NONE : PushConstants.ERROR_NOT_BOUND);
		intent.putStringArrayListExtra(PushConstants.EXTRA_SUCCESS_TAGS, bound ? asked : new ArrayList<String>());
		intent.putStringArrayListExtra(PushConstants.EXTRA_FAIL_TAGS, bound ? new ArrayList<String>() : asked);
		if (bound) {
			prefs.edit().putStringSet("tags", new HashSet<String>(delete ? new ArrayList<String>() : asked)).commit();
		}
		context.sendBroadcast(intent);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static Intent result(Context context, String method) {
		Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushConstants.EXTRA_METHOD, method);
		intent.putExtra(PushConstants.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
		return intent;
	}
}
