/*
 * Shows the shop's name and avatar and five star views; tapping a star sets score. A submit tap
 * shows a progress dialog and runs submitComment on a worker thread through RatingSubmitTask.
 * submitComment sends the user, shop, order and score to the addshoppinglun API and stores the
 * numeric msg reply in serverCode for the UI side. score starts at 5, so submitting without
 * touching a star sends 5.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

/**
 * Rates the shop of a delivered order (extras uid, oid, avatar_po, name_po): five stars set the
 * score, submit sends it.
 */
public class PingFenActivity extends Activity implements View.OnClickListener {
	ImageView[] starViews = new ImageView[5];
	int score = 5;
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	/**
	 * The server's integer msg field, or 0 when the request or the parse fails.
	 */
	int serverCode;
	private String shopId, orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingfen);
		shopId = getIntent().getStringExtra("uid");
		orderId = getIntent().getStringExtra("oid");
		((TextView) findViewById(R.id.pingfen_name)).setText(getIntent().getStringExtra("name_po"));
		DrawableLoader.getInstance().display(getIntent().getStringExtra("avatar_po"),
				(ImageView) findViewById(R.id.pingfen_head_img), AppState.imageOptions, new RatingImageCallback(this));
		// Index i in this array matches starViews[i] and is the index given to StarClickListener,
		// so star1 is index 0.
		int[] ids = { R.id.pingfen_star1, R.id.pingfen_star2, R.id.pingfen_star3, R.id.pingfen_star4, R.id.pingfen_star5 };
		for (int i = 0; i < 5; i++) {
			starViews[i] = (ImageView) findViewById(ids[i]);
			starViews[i].setOnClickListener(new StarClickListener(this, i));
		}
		findViewById(R.id.pingfen_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click that reaches this listener submits the rating; only the submit button is
		// registered with it.
		progressDialog = ProgressDialog.show(this, null, "正在提交评价..");
		new Thread(new RatingSubmitTask(this)).start();
	}

	final void submitComment() {
		String url = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=addshoppinglun&user_id="
				+ UserSession.userId + "&shop_id=" + shopId + "&order_id=" + orderId + "&score=" + score;
		try {
			// getInt throws if msg is missing or not numeric, and that case ends in the catch.
			serverCode = new JSONObject(HttpUtil.get(url)).getInt("msg");
		} catch (Exception e) {
			e.printStackTrace();
			serverCode = 0;
		}
	}
}
