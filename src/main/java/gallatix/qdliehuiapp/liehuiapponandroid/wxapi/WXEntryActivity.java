/*
 * Receives the callback that WeChat sends after a request made through the WeChat SDK, turns the
 * response code into a localized message, shows it as a toast and closes itself. The SDK object
 * created in onCreate parses the launching intent and calls onResp on this activity, so all work
 * happens during creation and the activity has no lasting UI.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import gallatix.qdliehuiapp.liehuiapponandroid.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	/**
	 * Starts empty and is always overwritten by onResp before the toast shows.
	 */
	private String resultMessage;

	public WXEntryActivity() {
		this.resultMessage = "";
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
				false);
		// Passing this as handler routes the parsed request or response to onReq or onResp.
		this.api.handleIntent(this.getIntent(), this);
	}

	/**
	 * Incoming requests are ignored; only responses produce a message.
	 */
	public void onReq(BaseReq req) {
	}

	public void onResp(BaseResp resp) {
		Log.i("myWxShare", "resp.errCode:" + resp.errCode + ",resp.errStr:"
				+ resp.errStr);
		// The code picks the string resource; for example errCode -2 gives errcode_cancel, and any
		// code other than -4, -2 or 0 gives errcode_unknown.
		switch (resp.errCode) {
		case -4:
			// Type 2 and every other type map to the same resource, so only errCode decides the
			// text.
			switch (resp.getType()) {
			case 2: {
				this.resultMessage = this.getResources().getString(
						R.string.errcode_deny);
				break;
			}
			default: {
				this.resultMessage = this.getResources().getString(
						R.string.errcode_deny);
			}
			}

			break;
		case -2:
			switch (resp.getType()) {
			case 2: {
				this.resultMessage = this.getResources().getString(
						R.string.errcode_cancel);
				break;
			}
			default: {
				this.resultMessage = this.getResources().getString(
						R.string.errcode_cancel);
			}
			}

			break;
		case 0:
			switch (resp.getType()) {
			case 2: {
				this.resultMessage = this.getResources().getString(
						R.string.errcode_success);
				break;
			}
			default: {
				this.resultMessage = this.getResources().getString(
						R.string.errcode_success);
			}
			}

			break;
		default:
			this.resultMessage = this.getResources().getString(
					R.string.errcode_unknown);
		}

		Toast.makeText(this, this.resultMessage, Toast.LENGTH_SHORT)
				.show();
		// Finishing right after the toast returns the user to the previous screen; the toast stays
		// visible because it belongs to the application, not this activity.
		this.finish();
	}
}
