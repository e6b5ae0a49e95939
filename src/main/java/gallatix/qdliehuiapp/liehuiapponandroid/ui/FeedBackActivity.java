/*
 * Collects feedback text and an email address and sends them, with UserSession.userId, as query
 * parameters of an HTTP GET made off the UI thread. onClick copies both inputs into the content
 * and email fields, shows a progress dialog and starts submitTask on a new thread. submitFeedback
 * builds the request from those fields, so it relies on onClick having filled them first. It
 * leaves the parsed reply in response and its "msg" integer in resultCode.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;

import org.json.JSONObject;

public class FeedBackActivity extends Activity implements View.OnClickListener {

	/**
	 * Keeps its earlier value, 0 at first, when the request or the parsing throws, because that
	 * exception is swallowed.
	 */
	int resultCode;
	ProgressDialog progressDialog;
	private EditText adviceEdit, emailEdit;
	private String content, email;
	private TextView submitButton;
	/**
	 * Created while the activity is being built on the main thread, so work posted to it from the
	 * background thread runs on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Receives this activity, so it can reach the package-private fields and submitFeedback.
	 */
	Runnable submitTask = new SubmitFeedbackRunnable(this);
	private JSONObject response;

	private void initViews() {
		adviceEdit = (EditText) findViewById(R.id.advice);
		emailEdit = (EditText) findViewById(R.id.emailaddr);
		submitButton = (TextView) findViewById(R.id.submit);
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);
	}

	final void submitFeedback() {
		String requestUrl="";
		try {
			// Encoding keeps separators in user text from splitting the query, so "a&b c" is sent
			// as "a%26b+c".
			requestUrl= "http://" + "api.app-host.example"
					+ "/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=fankui&user_id="
					+ UserSession.userId
					+ "&mail="
					+ URLEncoder.encode(email,"UTF-8")
					+ "&cont="
					+ URLEncoder.encode(content,"UTF-8") + "&category=1";
		} catch (Exception e1) {
			e1.printStackTrace();
			// fall back to the unencoded values
			requestUrl = "http://" + "api.app-host.example"
					+ "/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=fankui&user_id="
					+ UserSession.userId
					+ "&mail="
					+ email
					+ "&cont="
					+ content + "&category=1";
		}
		try {
			// A failure in the request, the parsing or a missing "msg" key leaves response and
			// resultCode untouched.
			response = new JSONObject(HttpUtil.get(requestUrl));
			resultCode = response.getInt("msg");
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			email = emailEdit.getText().toString();
			content = adviceEdit.getText().toString();
			// toString never gives null here, so this check only rejects an empty string, and text
			// made only of spaces still passes.
			if (content == null || content.length() <= 0) {
				Toast.makeText(this, "请填写您的意见",
						Toast.LENGTH_LONG).show();
			} else {
				progressDialog = ProgressDialog.show(this, null, "提交意见中，请稍后...");
				new Thread(submitTask).start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		initViews();
		bindListeners();
	}
}
