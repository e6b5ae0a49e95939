/*
 * Shows one order's number and amount and lets the user pay it with Alipay or WeChat Pay. A tap
 * starts a worker thread (AlipayPayTask or WxPayPrepareTask), and UI steps come back through
 * handler, so fetchPrepayInfo always runs before sendWxPayRequest. The static wxOrderId carries
 * the order id across this instance finishing and the next one opening without extras. That next
 * instance completes the order on a worker thread through finishOrder, which leaves the server's
 * reply in resultMessage for the UI side to read.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import org.json.JSONObject;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;

/**
 * Pays one order (extras oid, amt, uid) by Alipay or WeChat Pay; a paid order is completed through
 * finishorder. WXPayEntryActivity starts it again without extras once WeChat Pay has answered.
 */
public class POrderActivity extends Activity implements View.OnClickListener {
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	Handler resultHandler = new PayResultHandler(this);
	/**
	 * Started on a new thread by onCreate only when the no-extras path finds a paid order with a
	 * remembered id.
	 */
	Runnable finishTask = new OrderCompleteTask(this);
	String orderId = "";
	/**
	 * Set by finishOrder to the server's msg field, or to a fixed error text when the request or
	 * parsing fails.
	 */
	String resultMessage;
	private double amount;
	private IWXAPI api;
	private PayReq prepayInfo;
	// order handed to WeChat Pay, read back when WXPayEntryActivity returns here
	static String wxOrderId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_porder);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		orderId = getIntent().getStringExtra("oid");
		amount = getIntent().getDoubleExtra("amt", 0);
		// A null oid means no extras were given. In that case amount stays 0, and the pay buttons
		// never get click listeners because onCreate returns first.
		if (orderId == null) {
			orderId = wxOrderId;
			// Completion needs both AppState.paid and a non-empty id. wxOrderId is set only in
			// sendWxPayRequest, so if no WeChat request was sent in this process, the unpaid
			// dialog shows instead.
			if (AppState.paid && orderId.length() > 0) {
				progressDialog = ProgressDialog.show(this, null, "正在完成订单..");
				new Thread(finishTask).start();
			} else {
				new AlertDialog.Builder(this).setTitle(R.string.app_tip).setMessage("订单未支付")
						.setPositiveButton("确定", new FinishActivityListener(this)).show();
			}
			return;
		}
		((TextView) findViewById(R.id.porder_oid)).setText("订单号:" + orderId);
		((TextView) findViewById(R.id.porder_amt)).setText("￥" + new DecimalFormat("#.##").format(amount));
		findViewById(R.id.porder_alipay).setOnClickListener(this);
		findViewById(R.id.porder_wxpay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.porder_alipay:
			new Thread(new AlipayPayTask(this, getOrderInfo())).start();
			break;
		case R.id.porder_wxpay:
			new Thread(new WxPayPrepareTask(this)).start();
			break;
		}
	}

	// order string in the Alipay mobile.securitypay form
	private String getOrderInfo() {
		// total_fee uses the 0.00 pattern, so it always has two decimals: 12.5 is sent as 12.50.
		// The same order id fills out_trade_no, subject and body.
		return "partner=\"YOUR_ALIPAY_PARTNER\"&seller_id=\"YOUR_ALIPAY_SELLER\"&out_trade_no=\"" + orderId
				+ "\"&subject=\"订单" + orderId + "\"&body=\"订单" + orderId + "\"&total_fee=\""
				+ new DecimalFormat("0.00").format(amount)
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	final void finishOrder() {
		String url = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=finishorder&order_id="
				+ orderId;
		// Every path assigns resultMessage, so a value from an earlier call never survives. A
		// network error or a reply without a msg string is logged and replaced by the fixed text.
		try {
			resultMessage = new JSONObject(HttpUtil.get(url)).getString("msg");
		} catch (Exception e) {
			e.printStackTrace();
			resultMessage = "获取的数据异常";
		}
	}

	// The code names no prepay call or keys: the request carries the order and the app id placeholder.
	final void fetchPrepayInfo() {
		// Runs on the WxPayPrepareTask worker thread. sendWxPayRequest reads prepayInfo after
		// WxPaySendTask is posted to handler, so this field must be filled first.
		prepayInfo = new PayReq();
		prepayInfo.appId = "YOUR_WECHAT_APP_ID";
		// The order id itself is used as the prepay id.
		prepayInfo.prepayId = orderId;
		// Seconds, not milliseconds: 1234567 ms becomes "1234".
		prepayInfo.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
	}

	final void sendWxPayRequest() {
		api.registerApp(prepayInfo.appId);
		// Stored before sending, so the instance opened next can find the order even though this
		// one finishes.
		wxOrderId = orderId;
		// Only a successful send closes the activity. On failure it stays open with a toast, and
		// the user can tap again.
		if (api.sendReq(prepayInfo)) {
			finish();
			return;
		}
		Toast.makeText(this, "微信支付请求失败", Toast.LENGTH_SHORT).show();
	}
}
