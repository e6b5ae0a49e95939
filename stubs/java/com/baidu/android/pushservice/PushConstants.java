// Stand-in for the Baidu push SDK's PushConstants (not served by any registry): the broadcast actions
// (as in the app's manifest) and the extras the stand-in PushManager and PushMessageReceiver use.
package com.baidu.android.pushservice;

public class PushConstants {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_SUCCESS_TAGS = "success_tags";
	public static final String EXTRA_FAIL_TAGS = "fail_tags";
	public static final String EXTRA_NOTIFICATION_TITLE = "title";
	public static final String EXTRA_NOTIFICATION_CONTENT = "description";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	public static final String METHOD_BIND = "bind";
	public static final String METHOD_UNBIND = "unbind";
	public static final String METHOD_SET_TAGS = "set_tags";
	public static final String METHOD_DEL_TAGS = "del_tags";

	public static final int ERROR_NONE = 0;
	public static final int ERROR_NO_API_KEY = 1;
	public static final int ERROR_NOT_BOUND = 2;
}
