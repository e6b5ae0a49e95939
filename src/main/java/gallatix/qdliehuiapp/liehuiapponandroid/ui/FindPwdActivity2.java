/*
 * Is the second step of password recovery. It takes a new password twice and requires at least six
 * characters and two matching entries. It then runs resetTask on a new thread, which reaches
 * resetPassword. That method sends the "phone" extra, the password and the "yzm" code in a GET
 * request and turns the reply's "msg" into resultMessage. The value is "1" on success, and
 * otherwise a message for the user.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * needs phone field from Intent signal
 *
 */
public class FindPwdActivity2 extends Activity implements View.OnClickListener {

	private EditText passwordEdit, confirmEdit;
	ProgressDialog progressDialog;
	private Button submitButton;
	String resultMessage;
	Handler handler = new Handler();
	/**
	 * Filled from the "yzm" extra in readExtrasAndBind and encoded into the request, so onCreate
	 * must have run before resetPassword.
	 */
	private String code;
	/**
	 * Receives this activity, so it can call resetPassword and read resultMessage.
	 */
	Runnable resetTask = new FindPwdSubmitRunnable(this);

	private void initViews() {
		passwordEdit = (EditText) findViewById(R.id.password);
		confirmEdit = (EditText) findViewById(R.id.passwordct);
		submitButton = (Button) findViewById(R.id.regist_button);
	}

	private void readExtrasAndBind() {
		code=getIntent().getStringExtra("yzm");
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_button:
			// The length check returns early, so a password that is too short never reaches the
			// equality test.
			if(passwordEdit.getText().toString().length()<6){
				
				Toast.makeText(FindPwdActivity2.this, "密码最少6位", Toast.LENGTH_SHORT).show();
				return;
			}
			if (passwordEdit.getText().toString()
					.equals(confirmEdit.getText().toString())) {
				new Thread(resetTask).start();
			} else {
				Toast.makeText(FindPwdActivity2.this, "两次输入的密码不一致",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	final void resetPassword() {
		try {
			// the values are URL-encoded so that characters like '&' or '#' reach the server intact
			String url="http://api.app-host.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=updatepwds&"
					+ "phone="
					+ URLEncoder.encode(getIntent().getStringExtra("phone"), "UTF-8")
					+ "&pwd="
					+ URLEncoder.encode(passwordEdit.getText().toString(), "UTF-8")
					+ "&yzm="
					+ URLEncoder.encode(code, "UTF-8");
			String s=HttpUtil.get(url);
			// A null reply from HttpUtil.get is reported the same way as a server value that is
			// neither 0 nor 1.
			if(s==null){
				resultMessage="访问失败";
			}else{
				JSONObject js = new JSONObject(s);
				// This local shadows the field code, which has already been put into the URL.
				int code=js.getInt("msg");
				if(code == 1) {
					resultMessage = "1";
					// Only a reply of 1 changes the session password and the stored preferences,
					// and any other value leaves both as they were.
					UserSession.password=passwordEdit.getText().toString();
					AppState.editor.remove("pwd"); // the password is not kept on the phone
					AppState.editor.commit();
				}else if(code == 0) {
					resultMessage = "找回密码失败";
				}else {
					resultMessage = "访问失败";
				}
			}
		} catch (JSONException | UnsupportedEncodingException e) {
			// A reply that is not a JSON object, or that has no integer "msg", also lands here
			// through JSONException.
			resultMessage = "访问失败";
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwd2);
		initViews();
		readExtrasAndBind();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
