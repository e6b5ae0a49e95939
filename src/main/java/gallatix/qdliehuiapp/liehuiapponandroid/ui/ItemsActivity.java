/*
 * Lists products from a paged HTTP query in an XListView, optionally narrowed to one category, and
 * opens ItemDetailActivity for a tapped row. Each load runs run on a new thread. It calls
 * fetchItems(pindex) and posts the parsed items to the main thread through handler, where they are
 * appended to list. pindex is reset to 0 by pull-to-refresh and increased by load-more. The query
 * position comes from AppState and prefers a picked point over the device location. onDestroy
 * resets that point so later queries fall back to the device location.
 */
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
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.GoodsListAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.model.GoodsItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.XListViewListener;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.XListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemsActivity extends Activity implements View.OnClickListener,
		XListViewListener {

	XListView mlistView;
	GoodsListAdapter adapter2;
	private LayoutInflater inflater;
	ArrayList<GoodsItem> list = new ArrayList<GoodsItem>();
	Handler handler = new Handler();
	/**
	 * Set to "-1" before each fetch and then to the response's msg value.
	 */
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
		// First load, with pindex still 0.
		new Thread(run).start();
	}

	private void bindListeners() {
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are one ahead of list indices, so the row at position 1 is list
				// item 0.
				GoodsItem re = list.get(position - 1);
				Intent i = new Intent(ItemsActivity.this,
						ItemDetailActivity.class);
				i.putExtra("pid", re.getPid());
				i.putExtra("name", re.name);
				i.putExtra("danwei", re.unit);
				i.putExtra("imgsrc", re.imgSrc);
				i.putExtra("price", re.price);
				i.putExtra("vip_price", re.vipPrice);
				i.putExtra("user_id", re.userId);
				i.putExtra("cont", re.content);
				i.putExtra("fee", re.fee);
				i.putExtra("start_price", re.startPrice);
				i.putExtra("juli", re.distance);
				// Always false here, so the detail screen uses ordinary price labels and charges
				// vip_price only for VIP users.
				i.putExtra("main", false);
				startActivity(i);
			}
		});
		addrtv.setOnClickListener(this);
	}

	/**
	 * Ends both the refresh and the load-more animations, whichever one started the load.
	 */
	final void finishRefresh(XListView lv) {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	/**
	 * Page index sent as num; 0 is the first page.
	 */
	int pindex;

	/**
	 * sum is the page index sent as num, with limit=10. User coordinates are used only when both
	 * are positive; otherwise the defaults apply. map_x carries longitude and map_y latitude.
	 */
	public ArrayList fetchItems(int sum) {
		double lon = AppState.longitude;
		double lat = AppState.latitude;
		if(AppState.poiLongitude >0 && AppState.poiLatitude>0){
			lon = AppState.poiLongitude;
			lat = AppState.poiLatitude;
		}
		String url = "http://shop-api.example/?index&mod=appapi&apikey=API_KEY_PLACEHOLDER&apitype=getproductlistbyuser&map_x="
				+ lon + "&map_y=" + lat + "&limit=10&num=" + sum;
		if(cate!=null && cate.length()>0){
			url = url+"&cate="+cate;
		}
		System.out.println(url);
		ArrayList<GoodsItem> items = new ArrayList<GoodsItem>();
		try {
			String response = HttpUtil.get(url);
			JSONObject json = new JSONObject(response);
			// Any msg other than "1" returns an empty list, which appends nothing.
			code = json.getString("msg");
			if ("1".equals(code)) {
				code = "1";
			}else{
				return items;
			}
			JSONArray data = json.getJSONArray("data");
			for (int j = 0; j < data.length(); j++) {
				JSONObject stonejson = null;
				// Each element is parsed on its own, so a malformed product is printed and skipped
				// without losing the rest of the page.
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
					// Unit defaults to 个 when danwei is null or empty.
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
					// id, name, imgsrc and user_id are required; if any is missing, getString
					// throws and the product is skipped.
					GoodsItem item = new GoodsItem(
							stonejson.getString("id"),
							stonejson.getString("name"),
							stonejson.getString("imgsrc"), cont, danwei,
							stonejson.getString("user_id"), vip_price,
							price, juli, fee, start_price);
					items.add(item);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return items;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Fetches on a worker thread and applies the result on the main thread: each page is appended
	 * to list (page 0 clears it first), and the first result builds the adapter.
	 */
	Runnable run = new Runnable() {
		@Override
		public void run() {
			code = "-1";
			// The network call runs here, off the main thread; the list and adapter are touched
			// only inside the posted Runnable.
			final ArrayList<GoodsItem> more = fetchItems(pindex);
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (adapter2 != null) {
						if (pindex == 0)
							list.clear();
						list.addAll(more);
						adapter2.notifyDataSetChanged();
					}
					else {
					list.addAll(more);
					adapter2 = new GoodsListAdapter(ItemsActivity.this,
							R.layout.shop_list_item, list);
					mlistView.setAdapter(adapter2);
					}
					finishRefresh(mlistView);
				}
			});
		}

	};

	@Override
	public void onRefresh(XListView lv) {
		pindex = 0;
		// The list empties at once, so it shows nothing until page 0 arrives.
		list.clear();
		if (adapter2 != null)
			adapter2.notifyDataSetChanged();
		new Thread(run).start();
	}

	@Override
	public void onLoadMore(XListView lv) {
		if (adapter2 != null)
			adapter2.notifyDataSetChanged();
		pindex++;
		new Thread(run).start();
		// Stops the load-more indicator right away; the posted result calls finishRefresh again
		// when it arrives.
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
		// -1 fails the "both positive" check in fetchItems, so later queries use the device
		// coordinates.
		AppState.poiLatitude = -1;
		AppState.poiLongitude = -1;
		AppState.lastLocation = "";
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppState.poiName != null) {
			addrtv.setText(AppState.poiName);
		} else if (AppState.address != null) {
			addrtv.setText(AppState.address);
		}
		// Redraws the existing rows each time the screen returns to the foreground, without
		// fetching again.
		if (adapter2 != null && list != null && mlistView != null) {
			adapter2.notifyDataSetInvalidated();
			mlistView.invalidate();
		}
	}
}
