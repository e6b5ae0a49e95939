/*
 * Shows text fetched from a URL given in the intent, under the intent's title. onCreate stores the
 * intent before initViews and loadData. loadData sets the title and starts loadRunnable on a new
 * thread. fetchContent does a blocking HTTP GET and copies data.cont from the JSON reply into
 * content.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;

import org.json.JSONObject;

public class WebActivity extends Activity implements View.OnClickListener {

	TextView contentView;
	private Intent intent;
	private TextView titleView;
	private String url;
	private JSONObject response;
	String content;

	Handler handler = new Handler();
	Runnable loadRunnable = new WebDetailLoader(this);
	
	private void initViews() {
		contentView = (TextView) this.findViewById(R.id.sop);
		titleView = (TextView) this.findViewById(R.id.soptitle);
	}

	private void loadData() {
		titleView.setText(intent.getStringExtra("title"));
		url = intent.getStringExtra("url");

		new Thread(loadRunnable).start();
	}

	final void fetchContent() {
		// On any failure the exception is printed and content keeps its previous value, which is
		// null if nothing loaded before.
		try {
			response = new JSONObject(HttpUtil.get(url));
			content = response.getJSONObject("data").getString("cont");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		intent = this.getIntent();
		initViews();
		loadData();
	}
}
