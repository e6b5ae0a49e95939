/*
 * Signs a merchant in with a phone number and password, then fills the static UserSession fields
 * and saves the login state through AppState.editor. startLogin reads both inputs on the UI
 * thread, shows a progress dialog, and starts loginTask on a new thread. login() reports its
 * outcome only through the message field and never throws. On success it sets AppState.loaded,
 * which makes onResume close this screen. loadComInfo and bindChannel both send
 * UserSession.userId, so they depend on a successful login() having stored it first.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Handles the register link, the login button and the forgot-password link through the single
 * onClick below.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText usernameEdit; // 用户名
	private EditText passwordEdit; // 密码
	private Button loginButton;
	private View mLoginFormView;
	ProgressDialog progressDialog;
	/**
	 * Created while the activity is being built on the UI thread, so work posted to it from worker
	 * threads runs on that thread.
	 */
	Handler handler = new Handler();
	private String phone;
	private String password;
	private TextView to_reg;
	private TextView forgotPwdView;

	/**
	 * Each task is built once with this activity. Every new Thread started from one of them shares
	 * that same Runnable instance.
	 */
	Runnable loginTask = new LoginRunnable(this);
	Runnable comInfoTask = new ComInfoLoadRunnable(this);
	Runnable channelBindTask = new ChannelBindRunnable(this);

	// 登录操作
	final void login() {

		try {
			// phone and password are URL-encoded so that characters like '&' or '#' reach the server intact
			String URL = "http://shop-api.example/?index&mod=appapi&apikey=YOUR_API_KEY"
					+ "&apitype=login_app&phone=" + URLEncoder.encode(phone, "UTF-8") + "&pwd=" + URLEncoder.encode(password, "UTF-8");

			// Any failure in the request, the JSON parsing or the msg lookup jumps to the outer
			// catch, which sets 访问失败.
			String result = HttpUtil.get(URL);
			System.out.println(result);
			JSONObject jsonResponse = new JSONObject(result);
			String msg = jsonResponse.getString("msg");
			// data stays null if the response has no "data" object; that error is only printed.
			JSONObject data = null;
			try {

				data = jsonResponse.getJSONObject("data");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Both "1" and "2" count as success. Any other msg string is passed through as the
			// message text, e.g. msg "3" gives message "3".
			if ("1".equals(msg) || "2".equals(msg)) {
				message = "登录成功";
				UserSession.phone = phone;
				UserSession.loginState = 1;
				// Reads from the data object fetched above. If that object was missing, this line
				// throws and the outer catch sets 访问失败, after phone and loginState have already
				// been written.
				UserSession.userId = data.getString("user_id");
				System.out.println(UserSession.userId);
				UserSession.password = password;
				AppState.editor.putInt("userstatus", UserSession.loginState);
				AppState.editor.putString("userId", UserSession.userId);
				AppState.editor.remove("pwd"); // the password is not kept on the phone
				// commit() writes userstatus and userId synchronously, before AppState.loaded is
				// raised.
				AppState.editor.commit();
				AppState.loaded = true;
			} else {
				message = msg;
			}

		} catch (Exception e) {

			message = "访问失败";
		}
	}

	// 加载商家信息
	final void loadComInfo() {
		// user_id is appended without encoding and comes from the earlier login.
		try {
			String URL = "http://shop-api.example/?index&mod=appapi&apikey=YOUR_API_KEY"
					+ "&apitype=getcominfo&user_id=" + UserSession.userId;
			String result = HttpUtil.get(URL);

			JSONObject jsonResponse = new JSONObject(result);

			System.out.println(jsonResponse.toString());
			String msg = jsonResponse.getString("msg");
			// Fields are copied one by one. A missing key throws partway through, leaving the
			// fields before it updated and the rest unchanged.
			if ("1".equals(msg)) {
				JSONObject data = jsonResponse.getJSONObject("data");
				UserSession.avatarUrl = data.getString("imgsrc");
				UserSession.address = data.getString("com_add");
				UserSession.score = data.getString("score");
				UserSession.g_phone = data.getString("phone");
				UserSession.comName = data.getString("com_name");
				UserSession.fanwei = data.getString("fanwei");
				UserSession.fee = data.getString("fee");
				UserSession.notice = data.getString("notice");
				UserSession.comOpen = data.getInt("com_open");
				UserSession.star = data.getInt("star");
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		

	}

	// 绑定频道
	final void bindChannel() {

		// 将频道ID绑定到当前用户下
		List nvps = new ArrayList();
		// The apitype goes in the POST body here, which is why the base address below ends with
		// "&" instead of naming an apitype.
		nvps.add(new BasicNameValuePair("apitype", "updatechannelid"));
		nvps.add(new BasicNameValuePair("user_id", UserSession.userId));
		nvps.add(new BasicNameValuePair("isshop", "1"));

		System.out.println("GlobalValue.channelid:" + AppState.channelId);

		nvps.add(new BasicNameValuePair("channelid", AppState.channelId));

		JSONObject jsonResponse;
		try {
			jsonResponse = HttpUtil.post(
					"http://shop-api.example/?index&mod=appapi&apikey=YOUR_API_KEY&",
					nvps);

			String msg = jsonResponse.getString("msg");

			// Success is only logged; failures are printed and nothing is reported to the caller.
			if ("1".equals(msg)) {
				System.out.println("绑定成功");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	// 开始登录

	public void startLogin() {
		// Kept in a field so code holding this activity can reach the dialog after the worker
		// finishes.
		progressDialog = ProgressDialog.show(this, null, "登录中，请稍后...");

		// 获取输入
		phone = usernameEdit.getText().toString();
		// Both inputs are copied to fields before the thread starts, so the worker reads plain
		// strings and never touches the views.
		password = passwordEdit.getText().toString();
		// 开始登录操作
		new Thread(loginTask).start();
	}

	/**
	 * Result text of the last login() attempt: 登录成功, the server's msg, or 访问失败.
	 */
	String message;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toreg:
			startActivity(new Intent(this, RegistActivity.class));
			// The login screen closes, so leaving registration does not return here.
			this.finish();
			break;
		case R.id.login_button:
			startLogin();
			break;
		case R.id.fp:
			startActivity(new Intent(this, FindPwdActivity1.class));
			break;
		default:
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		forgotPwdView = (TextView) findViewById(R.id.fp);
		forgotPwdView.setOnClickListener(this);

		usernameEdit = (EditText) findViewById(R.id.username);

		passwordEdit = (EditText) findViewById(R.id.password);

		// The password field's editor action gets its own listener, built with this activity.
		passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));

		mLoginFormView = findViewById(R.id.login_form);

		loginButton = (Button) findViewById(R.id.login_button);

		loginButton.setOnClickListener(this);

		to_reg = (TextView) findViewById(R.id.toreg);
		to_reg.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// AppState.loaded is set only by a successful login(), so coming back after logging in
		// closes this screen at once.
		if (AppState.loaded) {
			this.finish();
		}

	}

}
