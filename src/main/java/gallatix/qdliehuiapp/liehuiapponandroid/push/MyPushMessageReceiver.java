/*
 * Push-service callback receiver that logs each event and keeps the server's record of this
 * device's channel id in step with the user. A successful bind while logged in stores the channel
 * id in AppState and posts it on a background thread. An unbind posts a channel id of "0" the same
 * way. A notification click opens order details when the custom content carries an id, or the
 * loading screen when the main screen isn't running. Every callback except the click appends a
 * timestamped line to the shared log in MetaDataUtils.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.LoadingActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.MainActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.OrderInfoActivity;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends PushMessageReceiver {
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();
	/**
	 * Each task holds this receiver and runs one of the two update methods. They are started on
	 * new threads because HttpUtil.post returns the reply synchronously.
	 */
	Runnable channelIdUploadTask = new ChannelIdUploadTask(this);
	Runnable channelIdClearTask = new ChannelIdClearTask(this);

	/**
	 * Posts the user id and stored channel id as form pairs to the app API. Both values come from
	 * static state, so onBind sets AppState.channelId before starting this. Any failure, including
	 * a reply without "msg", is only printed.
	 */
	final void uploadChannelId() {
		List apilists = new ArrayList();
		apilists.add(new BasicNameValuePair("apitype", "updatechannelid"));
		apilists.add(new BasicNameValuePair("user_id", UserSession.userId));
		apilists.add(new BasicNameValuePair("channelid", AppState.channelId));
		try {
			JSONObject json = HttpUtil
					.post("http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&",
							apilists);
			if ("1".equals(json.getString("msg")))
				;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void appendLog(Context context, String logString) {
		Log.d(TAG, "updateContent");
		// Concatenating with "" turns a null log into the text "null" instead of throwing.
		String logText = "" + MetaDataUtils.logText;

		// Entries after the first go on a new line, so a log of "a" becomes "a\n" before the new
		// stamp.
		if (!logText.equals("")) {
			logText = logText + "\n";
		}

		// The stamp separates hour, minute and second with dashes, giving an entry like 14-05-09:
		// followed by the message.
		SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");

		logText = logText + sdf.format(new Date()) + ": ";

		MetaDataUtils.logText = logText + logString;
	}

	/**
	 * Sends the same request as uploadChannelId but with "0" as the channel id.
	 */
	final void clearChannelId() {
		List apilists = new ArrayList();
		apilists.add(new BasicNameValuePair("apitype", "updatechannelid"));
		apilists.add(new BasicNameValuePair("user_id", UserSession.userId));
		apilists.add(new BasicNameValuePair("channelid", "0"));
		try {
			JSONObject json = HttpUtil
					.post("http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&",
							apilists);
			if ("1".equals(json.getString("msg")))
				;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		// The channel id is stored and uploaded only when binding succeeded (error code 0) and a
		// user is logged in; otherwise the event is only logged.
		if ((errorCode == 0) && (UserSession.loginState > 0)) {
			AppState.channelId = channelId;
			new Thread(channelIdUploadTask).start();
		}

		appendLog(context, responseString);
	}

	public void onDelTags(Context context, int errorCode, List sucessTags,
			List failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		appendLog(context, responseString);
	}

	public void onListTags(Context context, int errorCode, List tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);

		appendLog(context, responseString);
	}

	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

		// Custom content is parsed only when it is non-empty. A "mykey" value is read if present.
		// Malformed JSON is printed, and the log entry is still written.
		if (!TextUtils.isEmpty(customContentString))
			try {
				JSONObject customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey"))
					customJson.getString("mykey");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		appendLog(context, messageString);
	}

	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		String notifyString = "onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Log.d(TAG, notifyString);

		if (!TextUtils.isEmpty(customContentString))
			try {
				JSONObject customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey"))
					customJson.getString("mykey");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		appendLog(context, notifyString);
	}

	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);

		// The order id starts empty, so missing content, unparsable content or content without
		// "id" falls through to the else branch.
		String orderid = "";
		if (!TextUtils.isEmpty(customContentString)) {
			try {
				JSONObject customJson = new JSONObject(customContentString);
				if (!customJson.isNull("id"))
					orderid = customJson.getString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// For example, custom content {"id":"42"} opens order details with the extra "oid" set to
		// "42".
		if ((orderid != null) && (orderid.length() > 0)) {
			Intent intent = new Intent(context.getApplicationContext(),
					OrderInfoActivity.class);
			intent.putExtra("oid", orderid);
			// Needed when an activity is started from a receiver context rather than an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			// With no order id, the loading screen is launched only when MainActivity reports it
			// isn't running; otherwise the click does nothing more.
			if (!MainActivity.running) {
				Intent intent = new Intent(context.getApplicationContext(),
						LoadingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
	}

	public void onSetTags(Context context, int errorCode, List sucessTags,
			List failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);

		appendLog(context, responseString);
	}

	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);

		// Unlike onBind, clearing starts whatever the error code or login state.
		new Thread(channelIdClearTask).start();
		appendLog(context, responseString);
	}
}
