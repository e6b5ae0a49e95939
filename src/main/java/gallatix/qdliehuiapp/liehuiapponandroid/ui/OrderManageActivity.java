/*
 * Shows the user's orders in an XListView, with pull down to refresh and pull up to load more;
 * monthOnly and months set the time filter. Every load goes through the single-thread loader: a
 * refresh queues a reset of pageIndex plus a posted clear, a load-more queues pageIndex++, and
 * both then queue loadTask. loadOrders fetches one page of ten and drops rows older than the
 * filter start, so a page may show fewer than ten rows.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.OrderAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.model.OrderItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.XListView;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.XListViewListener;

/**
 * My orders: the user's orders of this month or the last 3 or 6 months, ten a page, pull down to
 * refresh, pull up for more; tap for details, long press to delete.
 */
public class OrderManageActivity extends Activity implements XListViewListener {
	/**
	 * Set in onCreate; the loader's tasks post clearTask through it to the main thread.
	 */
	static Handler mainHandler;
	XListView listView;
	TextView timeText;
	ArrayList orderList = new ArrayList();
	OrderAdapter adapter;
	int months = 1;
	/**
	 * The 0-based page number sent as num; in the shown code it changes only on the loader thread.
	 */
	int pageIndex;
	boolean monthOnly = true;
	// delete URL for deleteTask, and its reply
	String deleteUrl;
	String message;
	Runnable loadTask = new OrderLoadTask(this);
	Runnable deleteTask = new OrderDeleteTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_manage);
		mainHandler = new Handler();
		listView = (XListView) findViewById(R.id.order_list);
		timeText = (TextView) findViewById(R.id.order_time_text);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		listView.setOnItemLongClickListener(new OrderItemLongClickListener(this));
		String[] labels = { "本月", "近三个月", "近六个月" };
		Spinner spinner = (Spinner) findViewById(R.id.order_time_spinner);
		spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, labels));
		// the first selection (this month) loads the list
		spinner.setOnItemSelectedListener(new OrderFilterSelectListener(this, labels));
	}

	// one page of orders placed since the start of this month, or in the last `months` months
	ArrayList loadOrders(int months, int page) {
		ArrayList orders = new ArrayList();
		Calendar from = Calendar.getInstance();
		// With monthOnly, the start is 00:00:00 on day 1 of the current month; otherwise it is now
		// minus months, so months 3 keeps the orders of the last three months.
		if (monthOnly) {
			from.set(Calendar.DAY_OF_MONTH, 1);
			from.set(Calendar.HOUR_OF_DAY, 0);
			from.set(Calendar.MINUTE, 0);
			from.set(Calendar.SECOND, 0);
		} else {
			from.add(Calendar.MONTH, -months);
		}
		// limit=10 and num=page ask for one page; the time filter is applied after the fetch, not
		// by the server.
		String url = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getpayorder&limit=10&user_id="
				+ UserSession.userId + "&num=" + page;
		try {
			JSONObject json = new JSONObject(HttpUtil.get(url));
			if (json.isNull("data"))
				return orders;
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject o = data.getJSONObject(i);
				// addtime is in seconds, so it is multiplied by 1000 to compare with the
				// Calendar's milliseconds; older rows are skipped.
				if (Long.parseLong(o.getString("addtime")) * 1000L < from.getTimeInMillis())
					continue;
				orders.add(new OrderItem(o.getString("id"), o.getString("shop_id"), o.getString("com_name"),
						o.getString("count"), o.getDouble("price"), o.getString("addtime"), o.getInt("status")));
			}
		} catch (Exception e) {
			// Any failure, even on a single row, ends the loop and returns the rows read so far.
			e.printStackTrace();
		}
		return orders;
	}

	static void fetchMessage(OrderManageActivity activity, String url) {
		try {
			// message gets the reply's msg field, or a fixed error text when the request or the
			// parsing fails.
			activity.message = new JSONObject(HttpUtil.get(url)).getString("msg");
		} catch (Exception e) {
			e.printStackTrace();
			activity.message = "获取的数据异常";
		}
	}

	final void finishRefresh(XListView lv) {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	// loads run one after another, and a refresh empties the list only after the rows of an
	// earlier load have been shown, so that they are not added to the new list
	static final ExecutorService loader = Executors.newSingleThreadExecutor();

	/**
	 * Posted to the main thread because the adapter's list is changed there; when there is no
	 * adapter yet, only the list is emptied.
	 */
	final Runnable clearTask = new Runnable() {
		public void run() {
			orderList.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onRefresh(XListView lv) {
		loader.execute(new Runnable() {
			public void run() {
				// Runs on the loader thread before loadTask, so the page that is loaded is the
				// reset one.
				pageIndex = 0;
				mainHandler.post(clearTask);
			}
		});
		loader.execute(loadTask);
	}

	@Override
	public void onLoadMore(XListView lv) {
		loader.execute(new Runnable() {
			public void run() {
				// Incremented on the loader thread, in order with earlier loads, so each load-more
				// asks for the next page exactly once.
				pageIndex++;
			}
		});
		loader.execute(loadTask);
	}
}
