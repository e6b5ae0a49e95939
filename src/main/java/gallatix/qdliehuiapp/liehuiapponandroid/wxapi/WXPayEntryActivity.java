/*
 * Shows the outcome of a WeChat payment and records it in the shared AppState.paid flag that other
 * screens read. The WeChat SDK parses the incoming intent in onCreate or onNewIntent and calls
 * onResp, which builds a message from the error code and shows a dialog. The dialog's only button
 * hands control to OrderRedirectListener, which opens the order screen and finishes this activity.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

public class WXPayEntryActivity extends Activity implements
        IWXAPIEventHandler {

    private IWXAPI api;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pay_result);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        this.api.handleIntent(this.getIntent(), this);
    }

    /**
     * When the activity is already running and gets a new result intent, the new intent is stored
     * and parsed again so a second payment still reaches onResp.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
        Log.d("gallatix.qdliehuiapp.liehuiapponandroid.wxapi.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        // Only payment responses (type 5) are handled here
        if(resp.getType() == 5) {
        	// Every switch branch sets msg and AppState.paid, so both are always written before
        	// the dialog is built.
        	String msg = "";
        	switch(resp.errCode) {
	        	case 0:
	        		msg = "支付成功!";
	        		// Only errCode 0 sets the flag to true; -1, -2 and all other codes set it to
	        		// false.
	        		AppState.paid = true;
	        		break;
	        	case -1:
	        		msg = "支付失败!";
	        		AppState.paid = false;
	        		break;
	        	case -2:
	        		msg = "您取消了支付!";
	        		AppState.paid = false;
	        		break;
	        	default:
	        		msg = "支付失败!";
	        		AppState.paid = false;
	        		break;
        	}
        	AlertDialog.Builder alert=new AlertDialog.Builder(this);
    		alert.setTitle(R.string.app_tip);
    		alert.setMessage(msg);
    		// The negative button is the only exit path, and its listener finishes this activity
    		// after opening POrderActivity.
    		alert.setNegativeButton("确定",new OrderRedirectListener(this));
    		alert.show();
        }
    }
}
