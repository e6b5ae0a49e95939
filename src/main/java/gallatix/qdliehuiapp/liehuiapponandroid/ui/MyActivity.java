/*
 * Shows the "my account" screen, with a profile header and entry rows that open account-related
 * screens. Each resume of a logged-in session starts three worker threads. They fetch user info
 * into UserSession, the unread-notice count, and pending-payment order status, and they post UI
 * updates through handler. A logged-out session instead resets the header to its guest state.
 * Every row requires a login; otherwise it opens the login screen. Back must be pressed twice to
 * exit.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.BaseActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.image.ImageLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.XCRoundImageView;

import org.json.JSONObject;

public class MyActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout myOrderLayout;
	private RelativeLayout notifyMsgLayout;
	private RelativeLayout addrsLayout;
	private RelativeLayout settingsLayout;
	private RelativeLayout zujiManageLayout;
	private RelativeLayout personLayout;
	private RelativeLayout recmLayout;
	private LayoutInflater layoutInflater;

	TextView personalStateView;
	TextView personalAreaView;
	TextView jifenView;
	TextView shangchaoView;
	TextView msgNumView;
	TextView orderBadgeView;
	XCRoundImageView headImage;
	private TextView shengxianView;
	private TextView tiandianView;
	private InputMethodManager inputMethodManager;

	/**
	 * Must run before bindClickListeners, which dereferences every field looked up here, including
	 * jifenLine.
	 */
	protected void initViews() {
		layoutInflater = getLayoutInflater();
		myOrderLayout = (RelativeLayout) findViewById(R.id.my_order);
		addrsLayout = (RelativeLayout) findViewById(R.id.addrs);
		notifyMsgLayout = (RelativeLayout) findViewById(R.id.notify_msg);
		settingsLayout = (RelativeLayout) findViewById(R.id.settings);
		zujiManageLayout = (RelativeLayout) findViewById(R.id.zuji_manage);
		recmLayout = (RelativeLayout) findViewById(R.id.recm);
		personLayout = (RelativeLayout) findViewById(R.id.person);
		msgNumView = (TextView) findViewById(R.id.msgnum);
		// The order badge lives in the view with id msgnum2, separate from the message count view
		// msgnum.
		orderBadgeView = (TextView) findViewById(R.id.msgnum2);
		personalStateView = (TextView) findViewById(R.id.personal_state);
		personalAreaView = (TextView) findViewById(R.id.personal_area);
		shangchaoView = (TextView) findViewById(R.id.shangchao);
		shengxianView = (TextView) findViewById(R.id.shengxian);
		jifenView = (TextView) findViewById(R.id.jifen);
		tiandianView = (TextView) findViewById(R.id.tiandian);
		jifenLine = (LinearLayout) findViewById(R.id.jifen_line);
		headImage = (XCRoundImageView) findViewById(R.id.personal_head_img);
	}

	protected void bindClickListeners() {
		myOrderLayout.setOnClickListener(this);
		notifyMsgLayout.setOnClickListener(this);
		addrsLayout.setOnClickListener(this);
		personLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		zujiManageLayout.setOnClickListener(this);
		jifenLine.setOnClickListener(this);// 会在点判断所哟签后跳转
		shengxianView.setOnClickListener(this);// 会在点判断所哟签后跳转
		tiandianView.setOnClickListener(this);// 会在点判断所哟签后跳转
		recmLayout.setOnClickListener(this);
	}

	/**
	 * Runs on a worker thread. It queries for at most one order with status 3 and shows the order
	 * badge when "data" is present, hiding it when "data" is null. Always returns an empty list;
	 * on a network or JSON error neither badge runnable is posted.
	 */
	public ArrayList loadPayOrderStatus() {
		String url = "http://app-server.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getpayorder&limit=1&user_id="
				+ UserSession.userId + "&num=0&status=3";
		ArrayList arrayList = new ArrayList();
		try {
			String resultString = HttpUtil.get(url);
			JSONObject resultObject = new JSONObject(resultString);
			if (!resultObject.isNull("data")) {
				handler.post(new ShowOrderBadgeRunnable(this));
			} else {
				handler.post(new HideOrderBadgeRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return arrayList;
	}

	/**
	 * Created while the activity is constructed on the UI thread, so the badge runnables posted
	 * from worker threads run there.
	 */
	Handler handler = new Handler();
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Runs on a worker thread and copies the profile into UserSession only when "msg" is "1".
	 * avatarUrl is updated only when imgsrc is non-null, so an earlier avatar survives a null one.
	 * totalScore falls back to 0 when total_score is null. An error partway through can leave some
	 * fields updated and others not.
	 */
	final void loadUserInfo() {
		try {
			String url = "http://app-server.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getuserinfo&user_id="
					+ UserSession.userId;
			String resultString = HttpUtil.get(url);
			JSONObject resultObject = new JSONObject(resultString);
			if ("1".equals(resultObject.getString("msg"))) {
				JSONObject data = resultObject.getJSONObject("data");
				if (!data.isNull("imgsrc")) {
					UserSession.avatarUrl = data.getString("imgsrc");
				}
				UserSession.phone = data.getString("phone");
				UserSession.name = data.getString("name");
				if (!data.isNull("total_score")) {
					UserSession.totalScore = data.getInt("total_score");
				} else {
					UserSession.totalScore = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Written from a worker thread; it keeps its previous value when the request or parsing fails.
	 */
	int newRemindCount;

	final void loadNewRemindCount() {
		try {
			String url = "http://app-server.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getusernewremind&user_id="
					+ UserSession.userId;
			String resultString = HttpUtil.get(url);
			JSONObject resultObject = new JSONObject(resultString);
			// The count is carried in the "msg" field as an integer, not in "data".
			newRemindCount = resultObject.getInt("msg");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Runnable loadUserInfoTask = new LoadDetailRunnable(this);

	Runnable loadNewRemindTask = new LoadCountRunnable(this);

	Runnable loadPayOrderTask = new PayOrderStatusRunnable(this);

	@Override
	public void onClick(View view) {
		// Login is required for every row: loginState must be positive and userId non-empty.
		// Otherwise any click opens the login screen.
		if (UserSession.loginState > 0 && UserSession.userId != null && UserSession.userId.length() >= 1) {
			switch (view.getId()) {
			case R.id.recm:
				Intent intent = new Intent(this, RecmActivity.class);
				// The recommendation screen gets a fixed "name" extra.
				intent.putExtra("name", "http://baidu.com");
				startActivity(intent);
				break;
			case R.id.notify_msg:
				startActivity(new Intent(this, MsgActivity.class));
				break;
			case R.id.my_order:
				startActivity(new Intent(this, OrderManageActivity.class));
				break;
			case R.id.zuji_manage:
				startActivity(new Intent(this, BussJoinActivity.class));
				break;
			case R.id.addrs:
				startActivity(new Intent(this, AddrsActivity.class));
				break;
			case R.id.settings:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			case R.id.person:
				startActivity(new Intent(this, ChangeInfoActivity.class));
				break;
			case R.id.jifen_line:
				startActivity(new Intent(this, MyScoreActivity.class));
				break;
			case R.id.tiandian:
				startActivity(new Intent(this, MyPinglunsActivity.class));
				break;
			case R.id.shengxian:
				startActivity(new Intent(this, MyShouCangActivity.class));
				break;
			default:
				break;
			}
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	boolean backPressed = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back sets backPressed, shows a toast and posts ResetFlagRunnable for 2500 ms
		// later. While the flag is still set, a second Back finishes the activity and ends the
		// whole process with System.exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!backPressed) {
				backPressed = true;
				Toast.makeText(this, "再按一次退出猎惠", Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new ResetFlagRunnable(this), 2500);
			} else {
				this.finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// This check only needs a non-null userId, whereas onClick also needs it non-empty. The
		// three tasks run in parallel with no ordering among them.
		if (UserSession.loginState > 0 && UserSession.userId != null) {
			new Thread(loadUserInfoTask).start();
			new Thread(loadNewRemindTask).start();
			new Thread(loadPayOrderTask).start();
		} else {
			// A logged-out session gets the default head image and the login prompt. The score
			// view is hidden and the message count removed from layout.
			headImage.setImageResource(R.drawable.head_icon);
			personalAreaView.setText("登录/注册");
			personalStateView.setText("");
			shangchaoView.setVisibility(View.VISIBLE);
			jifenView.setVisibility(View.INVISIBLE);
			msgNumView.setVisibility(View.GONE);
		}
		super.onResume();
	}

	/**
	 * Declared here but assigned in initViews along with the other views.
	 */
	private LinearLayout jifenLine;
}
