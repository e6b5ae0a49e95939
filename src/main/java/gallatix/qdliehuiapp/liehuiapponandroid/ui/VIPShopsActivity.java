/*
 * Shows a pageable shop list for the user's location, optionally filtered by a shop type from the
 * launching intent. onCreate finds the views, reads the intent extras and starts the first load on
 * a background thread, then binds the pull-to-refresh list and location click. Each load runs
 * loadRunnable on a new Thread. fetchShops builds the request from UserSession and AppState,
 * parses the JSON data array into ShopItem objects and returns them. Pull-down resets page and
 * shops, pull-up advances page, and onResume shows the current place name.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.ScoreListAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.model.ShopItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.XListView;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.XListViewListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class VIPShopsActivity extends Activity implements View.OnClickListener,
		XListViewListener {

	LinearLayout searchLayout;
	XListView listView;
	ScoreListAdapter adapter;

	private String uid;

	private LayoutInflater inflater;

	private int shopType;

	/**
	 * Page counter: 0 at start and after onRefresh, incremented by onLoadMore; fetchShops takes
	 * its page as a parameter.
	 */
	int page = 0;

	private TextView locView;
	private TextView titleView;

	/**
	 * Raw list cleared on refresh; package-visible, like page, handler and adapter, so other
	 * classes in this package can reach it.
	 */
	ArrayList shops = new ArrayList();
	Handler handler = new Handler();

	Runnable loadRunnable = new VipShopsLoader(this);

	private void initViews() {
		inflater = this.getLayoutInflater();
		listView = (XListView) this.findViewById(R.id.newplistView);
		locView = (TextView) this.findViewById(R.id.loc);
		titleView = (TextView) this.findViewById(R.id.shops_title);
		searchLayout = (LinearLayout) this.findViewById(R.id.search_lay);
		searchLayout.setVisibility(View.GONE);
	}

	/**
	 * Must run after initViews because it writes titleView; the first load starts here, before
	 * bindListeners.
	 */
	private void loadArguments() {
		uid = this.getIntent().getStringExtra("uid");
		shopType = this.getIntent().getIntExtra("shoptype", 0);

		new Thread(loadRunnable).start();
		String title = this.getIntent().getStringExtra("title");

		if (title != null) {
			titleView.setText(title);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

	}

	private void bindListeners() {
		locView.setOnClickListener(this);

		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(new VipShopItemClickListener(this));
	}

	/**
	 * Stops both the refresh and the load-more indicators and labels the last refresh time as 刚刚.
	 */
	final void resetListView(XListView listView) {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");

	}

	public ArrayList fetchShops(int page) {
		// The query asks for 10 shops per call, passes the page as num, the logged-in user id,
		// myshop=1, and longitude and latitude as map_x and map_y.
		String shopUrl = "http://api.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getshoplist&limit=10&num="
				+ page
				+ "&user_id="
				+ UserSession.userId
				+ "&myshop=1&map_x="
				+ AppState.longitude + "&map_y=" + AppState.latitude;
		// A shopType of 0, the default when the intent has no shoptype, adds no com_type filter.
		if (shopType > 0) {
			shopUrl += "&com_type=" + shopType;
		}

		System.out.println(shopUrl);

		ArrayList shopsList = new ArrayList();

		// A network or top-level parse failure is printed, and the caller gets whatever list was
		// built so far, possibly empty, rather than an exception.
		try {
			String responseString = HttpUtil.get(shopUrl);
			JSONObject shopsJsonObject = new JSONObject(responseString);
			System.out.println(responseString);
			JSONArray data = shopsJsonObject.getJSONArray("data");

			for (int i = 0; i < data.length(); i++) {
				JSONObject itemJ = (JSONObject) data.get(i);
				String imgUrl = "";

				// Missing or null imgsrc leaves the URL empty; a relative path is prefixed, so
				// "img/a.jpg" becomes ApiConfig.baseUrl + "img/a.jpg".
				if (!itemJ.isNull("imgsrc")) {
					imgUrl = itemJ.getString("imgsrc");

					if (!imgUrl.startsWith("http")) {
						imgUrl = ApiConfig.baseUrl + imgUrl;
					}
				}

				// Distance stays 0 when juli is absent or null.
				int jl = 0;

				if (!itemJ.isNull("juli")) {
					jl = itemJ.getInt("juli");
				}

				System.out.println("avatar:" + imgUrl);
				// Per-item try: a shop lacking user_id, com_name, fanwei, com_add, fee or
				// com_open, or with a non-numeric fee or com_open, is skipped while the rest still
				// load.
				try {
					ShopItem info = new ShopItem(itemJ.getString("user_id"),
							itemJ.getString("com_name"), imgUrl,
							itemJ.getString("fanwei"), itemJ
									.getString("com_add"), itemJ.getInt("fee"),
							jl, itemJ.getInt("com_open"));
					// vip_score is optional; absent or null means 0.
					if (!itemJ.isNull("vip_score")) {
						info.vipScore = itemJ.getInt("vip_score");
					} else {
						info.vipScore = 0;
					}

					shopsList.add(info);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return shopsList;
	}

	@Override
	public void onRefresh(XListView listView) {
		// Refresh restarts at page 0 with an emptied list, notifying the adapter so old rows
		// disappear before new data arrives.
		page = 0;
		shops.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		new Thread(loadRunnable).start();
	}

	@Override
	public void onLoadMore(XListView listView) {

		if (adapter != null)
			adapter.notifyDataSetChanged();
		// Load-more only advances the page; the shops already loaded are kept.
		page++;
		new Thread(loadRunnable).start();
		// The indicators stop at once, while the background load may still be running.
		this.resetListView(listView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loc:
			// 开始定位功能
			Intent intent = new Intent(this, LocMapActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops);

		initViews();
		loadArguments();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// poiName takes priority. address is used only when poiName is null.
		if (AppState.poiName != null) {
			locView.setText(AppState.poiName);
		} else {
			if (AppState.address != null) {
				locView.setText(AppState.address);
			}
		}

		// Once an adapter exists, each resume invalidates it so the list rebuilds its rows.
		if (adapter != null && shops != null && listView != null) {
			adapter.notifyDataSetInvalidated();
			listView.invalidate();
		}
	}
}
