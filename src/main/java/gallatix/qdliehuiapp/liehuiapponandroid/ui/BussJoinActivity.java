/*
 * Merchant-join form. onClick checks that name, shop name, address and phone are all filled, shows
 * a progress dialog, and starts submitJoin on a new thread. submitJoin sends the fields
 * URL-encoded as UTF-8, plus a has flag, to the userjoin API. It stores the parsed reply in
 * response and its integer "msg" in resultCode.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

import org.json.JSONObject;

public class BussJoinActivity extends Activity implements
		android.view.View.OnClickListener {
	private JSONObject response;
	private String name;
	private String shopName;
	private EditText nameEdit;
	private EditText shopNameEdit;
	private EditText addrEdit;
	private EditText phoneEdit;
	RadioButton chinaAreaRadio;
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	private TextView submitButton;
	/**
	 * Starts at 0 for each new activity instance.
	 */
	int resultCode;
	/**
	 * Created with this activity; onClick starts it on a new thread.
	 */
	Runnable submitTask = new BussJoinLoader(this);

	private void bindViews() {
		this.nameEdit = ((EditText) findViewById(R.id.name));
		this.shopNameEdit = ((EditText) findViewById(R.id.shop_name));
		this.addrEdit = ((EditText) findViewById(R.id.addr));
		this.phoneEdit = ((EditText) findViewById(R.id.lxfs));
		this.submitButton = ((TextView) findViewById(R.id.submit));
		this.chinaAreaRadio = ((RadioButton) findViewById(R.id.china_area));
	}

	private void bindListeners() {
		this.submitButton.setOnClickListener(this);
	}

	final void submitJoin() {
		String url = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&";
		// The has flag is 1 when the china_area radio is checked and 0 otherwise, for example
		// "&has=1".
		int has = 0;
		if (this.chinaAreaRadio.isChecked())
			has = 1;
		try {
			// Name and shop name come from the fields set in onClick, while address and phone are
			// read straight from their edit texts.
			url = url + "apitype=userjoin" + "&user_id="
					+ UserSession.userId + "&name="
					+ URLEncoder.encode(this.name, "UTF-8") + "&com_name="
					+ URLEncoder.encode(this.shopName, "UTF-8") + "&address="
					+ URLEncoder.encode(this.addrEdit.getText().toString(),
							"UTF-8")
					+ "&phone="
					+ URLEncoder.encode(this.phoneEdit.getText().toString(),
							"UTF-8") + "&has=" + has;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "提交失败", Toast.LENGTH_LONG).show();
		}
		try {
			this.response = new JSONObject(HttpUtil.get(url));
			// "msg" is read as an integer here, unlike the string comparison with "1" used by the
			// other screens.
			this.resultCode = this.response.getInt("msg");
		} catch (Exception e) {
			// a failed request leaves resultCode unchanged
		}
	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// These values are copied to fields because submitJoin reads name and shopName from
			// them on the background thread.
			this.shopName = this.shopNameEdit.getText().toString();
			this.name = this.nameEdit.getText().toString();
			// Any single empty field stops the submit with one combined toast; none of the fields
			// is trimmed, so spaces count as content.
			if ((this.name.length() <= 0) || (this.shopName.length() <= 0)
					|| (this.addrEdit.getText().toString().length() <= 0)
					|| (this.phoneEdit.getText().toString().length() <= 0)) {
				Toast.makeText(this, "请填写完整的信息", Toast.LENGTH_LONG).show();
				return;
			}
			// The dialog is shown before the thread starts, so it is already on screen while the
			// request runs.
			this.progressDialog = ProgressDialog.show(this, null, "提交信息中，请稍后...");
			new Thread(this.submitTask).start();
		}
	}
	
	
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_buss_join);

    // Views must be bound before bindListeners attaches the click listener to the submit button.
    bindViews();
    bindListeners();
}


}
