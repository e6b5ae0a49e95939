package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.ShopListAdapter2;
import gallatix.qdliehuiapp.liehuiapponandroid.model.GoodsItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.IXListViewListener;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.XListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paged list of products near the user, with an optional category filter. Tapping a row opens
 * ItemDetailActivity.
 */
public class ItemsActivity extends Activity implements View.OnClickListener,
		IXListViewListener {

	XListView mlistView;
	ShopListAdapter2 adapter2;
	private LayoutInflater inflater;
	ArrayList<GoodsItem> list = new ArrayList<GoodsItem>();
	Handler handler = new Handler();
	private String code;

	private String user_id;
	private TextView city;
	private boolean ll = false;
	private TextView addrtv;
	private String cate;

	private void initViews() {
		inflater = this.getLayoutInflater();
		mlistView = (XListView) this.findViewById(R.id.newplistView);
		addrtv = (TextView) this.findViewById(R.id.loc);
		city = (TextView) this.findViewById(R.id.items_title);
	}

	private void loadArguments() {
		mlistView.setXListViewListener(this);
		mlistView.setPullRefreshEnable(true);
		mlistView.setPullLoadEnable(true);
		user_id = getIntent().getStringExtra("uid");
		cate = getIntent().getStringExtra("cate");
		String ccity = getIntent().getStringExtra("title");
		if (ccity != null) {
			city.setText(ccity);
		}
		new Thread(run).start();
	}

	private void bindListeners() {
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are shifted by one, because position 0 is not a product.
				GoodsItem re = list.get(position - 1);
				Intent i = new Intent(ItemsActivity.this,
						ItemDetailActivity.class);
				i.putExtra("pid", re.id);
				i.putExtra("name", re.name);
				i.putExtra("danwei", re.danwei);
				i.putExtra("imgsrc", re.imgsrc);
				i.putExtra("price", re.price);
				i.putExtra("vip_price", re.vip_price);
				i.putExtra("user_id", re.user_id);
				i.putExtra("cont", re.remark);
				i.putExtra("fee", re.fee);
				i.putExtra("start_price", re.start_price);
				i.putExtra("juli", re.juli);
				// With main false, the detail screen uses vip_price only for members.
				i.putExtra("main", false);
				startActivity(i);
			}
		});
		addrtv.setOnClickListener(this);
	}

	final void finishRefresh(XListView lv) {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	int pindex;

	/**
	 * sum is the page index sent as num, with limit=10. User coordinates are used only when both
	 * are positive; otherwise the defaults apply. map_x carries latitude and map_y longitude.
	 */
	public ArrayList fetchItems(int sum) {
		double lon = AppState.defaultLongitude;
		double lat = AppState.defaultLatitude;
		if(AppState.userLongitude >0 && AppState.userLatitude>0){
			lon = AppState.userLongitude;
			lat = AppState.userLatitude;
		}
		String url = "http://shop-api.example/?index&mod=appapi&apikey=API_KEY_PLACEHOLDER&apitype=getproductlistbyuser&map_x="
				+ lat + "&map_y=" + lon + "&limit=10&num=" + sum;
		if(cate!=null && cate.length()>0){
			url = url+"&cate="+cate;
		}
		System.out.println(url);
		ArrayList<GoodsItem> resred = new ArrayList<GoodsItem>();
		try {
			String response = HttpUtil.get(url);
			JSONObject json = new JSONObject(response);
			code = json.getString("msg");
			// Any msg other than "1" returns an empty list.
			if ("1".equals(code)) {
				code = "1";
			}else{
				return resred;
			}
			JSONArray data = json.getJSONArray("data");
			for (int j = 0; j < data.length(); j++) {
				JSONObject stonejson = null;
				// A malformed row is skipped on its own. Missing optional fields default to price
				// 0, unit "个", fee 0 and start_price 0, and an empty danwei also falls back to
				// "个".
				try {
					stonejson = (JSONObject) data.get(j);
					double price = 0, vip_price = 0;
					if (!stonejson.isNull("price")) {
						price = stonejson.getDouble("price");
					}
					if (!stonejson.isNull("vip_price")) {
						vip_price = stonejson.getDouble("vip_price");
					}
					String cont = "";
					if (!stonejson.isNull("cont")) {
						cont = stonejson.getString("cont");
					}
					int juli = 0;
					if (!stonejson.isNull("juli")) {
						juli = stonejson.getInt("juli");
					}
					String danwei = "个";
					if (!stonejson.isNull("danwei")) {
						String d = stonejson.getString("danwei");
						if(d.length()>0){
							danwei = stonejson.getString("danwei");
						}
					}
					int fee = 0;
					if (!stonejson.isNull("fee")) {
						fee = stonejson.getInt("fee");
					}
					double start_price = 0;
					if (!stonejson.isNull("start_price")) {
						start_price = stonejson
								.getDouble("start_price");
					}
					GoodsItem init = new GoodsItem(
							stonejson.getString("id"),
							stonejson.getString("name"),
							stonejson.getString("imgsrc"), cont, danwei,
							stonejson.getString("user_id"), vip_price,
							price, juli, fee, start_price);
					resred.add(init);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return resred;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resred;
	}

	/**
	 * Fetches on a worker thread and applies the result on the main thread. With more than 10
	 * results, only those from index 10 on are appended, for example 14 results append 4, after
	 * clearing on page 0. With 10 or fewer, only page 0 builds a new adapter.
	 */
	Runnable run = new Runnable() {
		@Override
		public void run() {
			code = "-1";
			list = fetchItems(pindex);
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (list.size() > 10) {
						if (pindex == 0)
							adapter2.clear();
						adapter2.addAll(list.subList(10, list.size()));
					}
					else if(pindex ==0){
					adapter2 = new ShopListAdapter2(ItemsActivity.this,
							R.layout.shop_list_item, list);
					mlistView.setAdapter(adapter2);
					}
				}
			});
		}

	};

	@Override
	public void onRefresh(XListView lv) {
		// Refresh restarts from page 0.
		pindex = 0;
		list.clear();
		adapter2.notifyDataSetChanged();
		new Thread(run).start();
	}

	@Override
	public void onLoadMore(XListView lv) {
		adapter2.notifyDataSetChanged();
		pindex++;
		new Thread(run).start();
		finishRefresh(lv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loc:
			Intent i = new Intent(this, LocMapActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_items);
		initViews();
		loadArguments();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// Resetting the location to -1 makes the next fetch fall back to the default coordinates,
		// because only positive values are used.
		AppState.userLatitude = -1;
		AppState.userLongitude = -1;
		AppState.lastLocation = "";
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Prefers the full address over the city, so the label picks up changes made in
		// LocMapActivity.
		if (AppState.currentAddress != null) {
			addrtv.setText(AppState.currentAddress);
		} else if (AppState.currentCity != null) {
			addrtv.setText(AppState.currentCity);
		}
		if (adapter2 != null && list != null && mlistView != null) {
			adapter2.notifyDataSetInvalidated();
			mlistView.invalidate();
		}
	}
}
