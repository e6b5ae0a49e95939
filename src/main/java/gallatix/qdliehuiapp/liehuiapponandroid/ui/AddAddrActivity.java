/*
 * Form screen that creates a delivery address, or edits an existing one when launched with an "id"
 * extra. The name, phone and address extras prefill the fields, and a stored address is split at
 * "|" into main and detail parts. Submitting joins the two parts back with "|". onClick checks the
 * required fields on the UI thread. submitAddress then builds the request URL and calls the API on
 * a background thread, posting each outcome back to the UI thread through the handler.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

import org.json.JSONObject;

public class AddAddrActivity extends Activity implements
		android.view.View.OnClickListener {
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addrEdit;
	private EditText addrDetailEdit;
	private String name;
	private String addr;
	private String phone;
	private String addrId;
	private TextView confirmButton;
	private Handler handler = new Handler();
	/**
	 * Runs submitAddress for this activity; onClick starts it on a new thread.
	 */
	Runnable submitTask = new AddAddrRunnable(this);

	private void bindViews() {
		this.nameEdit = ((EditText) findViewById(R.id.name));
		this.phoneEdit = ((EditText) findViewById(R.id.phone));
		this.addrEdit = ((EditText) findViewById(R.id.addr));
		this.addrDetailEdit = ((EditText) findViewById(R.id.addrd));
		this.confirmButton = ((TextView) findViewById(R.id.certain));
	}

	private void loadIntentExtras() {
		this.addrId = getIntent().getStringExtra("id");
		this.name = getIntent().getStringExtra("name");
		this.phone = getIntent().getStringExtra("phone");
		this.addr = getIntent().getStringExtra("addr");
		if (this.name != null) {
			this.nameEdit.setText(this.name);
		}
		if (this.phone != null) {
			this.phoneEdit.setText(this.phone);
		}
		if (this.addr != null) {
			boolean b = (this.addr.contains("|")) || (this.addr.contains("\\|"));
			if (b) {
				// split takes a regex, so the pipe is escaped: "Main St|Apt 3" gives "Main St" and
				// "Apt 3".
				String[] s = this.addr.split("\\|");
				this.addrEdit.setText(s[0]);
				// an empty detail part leaves no second element
				if (s.length > 1) {
					this.addrDetailEdit.setText(s[1]);
				}
			} else {
				this.addrEdit.setText(this.addr);
			}
		}
	}

	private void bindListeners() {
		this.confirmButton.setOnClickListener(this);
	}

	public void submitAddress() {
		String url = "";
		// A null or empty addrId means a new address (adduseraddress). Any other value updates
		// that address (updateuseraddress) and is sent as the id parameter.
		if ((this.addrId == null) || (this.addrId.length() < 1)) {
			try {
				// Each typed value is URL-encoded as UTF-8. The address is sent as main and detail
				// joined by "|", so an empty detail field gives "Main St|".
				url = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=adduseraddress&user_id="
						+ UserSession.userId
						+ "&phone="
						+ URLEncoder.encode(this.phoneEdit.getText().toString(),
								"UTF-8")
						+ "&address="
						+ URLEncoder.encode(
								this.addrEdit.getText().toString() + "|"
										+ this.addrDetailEdit.getText()
												.toString(), "UTF-8")
						+ "&realname="
						+ URLEncoder.encode(this.nameEdit.getText().toString(),
								"UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				// If encoding fails, a failure callback is posted to the UI thread and no request
				// is sent.
				this.handler.post(new AddAddrFailureRunnable(this));
				return;
			}
		} else {
			try {
				url = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=updateuseraddress&user_id="
						+ UserSession.userId
						+ "&phone="
						+ URLEncoder.encode(this.phoneEdit.getText().toString(),
								"UTF-8")
						+ "&address="
						+ URLEncoder.encode(
								this.addrEdit.getText().toString() + "|"
										+ this.addrDetailEdit.getText()
												.toString(), "UTF-8")
						+ "&realname="
						+ URLEncoder.encode(this.nameEdit.getText().toString(),
								"UTF-8") + "&id=" + this.addrId;
			} catch (Exception e) {
				e.printStackTrace();
				this.handler.post(new AddAddrFailRunnable(this));
				return;
			}
		}
		JSONObject json;
		System.out.println(url);
		try {
			String ret = HttpUtil.get(url);
			json = new JSONObject(ret);
			// Only a "msg" of "1" counts as success. Any other value posts the failure toast, and
			// a failed request or unparsable reply posts a separate failure task.
			if ("1".equals(json.getString("msg"))) {
				this.handler.post(new AddAddrDoneTask(this));
			} else {
				this.handler.post(new OperationFailedToast(this));
			}
			System.out.println(ret);
		} catch (Exception e) {
			e.printStackTrace();
			this.handler.post(new AddAddrFailTask(this));
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.certain:
			// Phone, name and main address are required and checked in that order, and only the
			// first one missing is reported. The detail field may be empty.
			if (this.phoneEdit.getText().toString().length() < 1) {
				Toast.makeText(this, "未填写联系电话", Toast.LENGTH_SHORT).show();
				return;
			}
			if (this.nameEdit.getText().toString().length() < 1) {
				Toast.makeText(this, "未填写联系人姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			if (this.addrEdit.getText().toString().length() < 1) {
				Toast.makeText(this, "未填写收货地址", Toast.LENGTH_SHORT).show();
				return;
			}
			// Each valid click starts a new thread for the network call.
			new Thread(this.submitTask).start();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_addr);

		// Views must be bound before loadIntentExtras fills them and before bindListeners attaches
		// the click listener.
		bindViews();
		loadIntentExtras();
		bindListeners();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
