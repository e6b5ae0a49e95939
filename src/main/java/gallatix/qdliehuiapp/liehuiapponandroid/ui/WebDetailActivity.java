/*
 * Full-screen in-app browser for a URL and title taken from the launching intent. onCreate sets
 * the fullscreen flag before setContentView, looks up the views, then configures the WebView and
 * loads the page. Back walks the WebView history; on the first page a second press is needed to
 * close. Pause, resume and destroy are passed on to the WebView.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebDetailActivity extends Activity implements View.OnClickListener {

	private Intent intent;
	private WebView webView;
	private String url;
	boolean backPressed;
	private TextView titleView;

	private void init() {

	}

	private void initWebViews() {
		titleView = (TextView) this.findViewById(R.id.play_title);
		webView = (WebView) this.findViewById(R.id.play_view);
	}

	private void loadPage() {
		url = intent.getStringExtra("url");
		if (url != null) {
			if(!url.startsWith("http")) {
				url = "http://" + url;
			}
		}
		// The title falls back to 链接 when the intent carries none.
		String title = "链接";
		if (intent.getStringExtra("title") != null) {			
			title = intent.getStringExtra("title");
		}
		titleView.setText(title);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setDomStorageEnabled(true);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebDetailViewClient(this));

		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_webdetail);

		intent = this.getIntent();

		initWebViews();
		loadPage();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				// At the start of history, the first press only sets backPressed, shows a toast
				// and posts WebDetailResetTask to run after 2500 ms; a press while backPressed is
				// still true finishes the activity.
				if (!backPressed) {
					backPressed = true;
					Toast.makeText(this, "已是第一页,若要退出该页请再点击返回键",
							Toast.LENGTH_SHORT).show();
					new Handler().postDelayed(new WebDetailResetTask(this),
							2500);
				} else {
					this.finish();
				}
			}
		} else {
			// Other keys get default handling; back is always consumed here.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

}
