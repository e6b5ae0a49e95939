/*
 * Binds OrderItem objects to order rows and, for orders in delivery, shows a button that asks the
 * server to mark the order completed. A click runs OrderStatusUpdateTask on a new thread, which
 * calls updateOrderStatus and posts OrderStatusResultPoster back through this adapter's handler.
 * On success the poster removes the order from items and refreshes the list.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.model.OrderItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;

import org.json.JSONObject;

public class OrderAdapter extends BaseAdapter {
	/**
	 * Built with the adapter, so it posts to the Looper of the thread that constructs it;
	 * worker-thread results reach the UI through it. Constructing the adapter on a thread without
	 * a Looper throws.
	 */
	Handler handler = new Handler();
	ArrayList items;
	Context context;
	private int layoutResId;

	public OrderAdapter(Context context, int layoutResId, ArrayList items) {
		this.context = context;
		this.layoutResId = layoutResId;
		this.items = items;

	}

	/**
	 * Blocking HTTP call; here it runs only from OrderStatusUpdateTask on a worker thread. It returns the
	 * server's "msg", and OrderStatusResultPoster treats "1" as success. Any exception returns the fixed
	 * error text instead.
	 */
	final String updateOrderStatus(OrderItem item) {
		// The order id is appended as is, and the status is always 6, the value getView labels as
		// completed.
		String url = "http://api.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=updatepayorderstatus&order_id="
				+ item.getOrderId()
				+ "&status=6";
		try {
			// JSONObject throws on a reply that is not a JSON object, and getString throws on a
			// missing "msg" key; both go to the catch.
			JSONObject json = new JSONObject(HttpUtil.get(url));
			return json.getString("msg");
		} catch (Exception e) {
			e.printStackTrace();

			return "获取的数据异常";
		}
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new OrderViewHolder(this);

			convertView = View.inflate(context, this.layoutResId, null);

			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.order_count);
			viewHolder.priceView = (TextView) convertView
					.findViewById(R.id.order_price);
			viewHolder.statusView = (TextView) convertView
					.findViewById(R.id.order_status);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.order_time);
			viewHolder.shopNameView = (TextView) convertView
					.findViewById(R.id.shop_name);
			viewHolder.opButton = (TextView) convertView
					.findViewById(R.id.order_op);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (OrderViewHolder) convertView.getTag();
		}
		OrderItem item = (OrderItem) items.get(position);
		viewHolder.countView.setText(item.count);

		viewHolder.priceView.setText("￥" + item.price);
		// item.time is seconds since the epoch as a string; multiplied by 1000L it becomes
		// milliseconds, e.g. "1600000000" gives 1600000000000.
		final Date date = new Date(Long.parseLong(item.time) * 1000L);// 时间戳
		final String pattern = "yyyy-MM-dd HH:mm";
		final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		final String formatTime = sdf.format(date);
		viewHolder.timeView.setText(formatTime);
		viewHolder.shopNameView.setText(item.shopName);
        // Hidden before the switch so that only status 3 shows it; otherwise a recycled row that
        // held a status-3 order would keep the button.
        viewHolder.opButton.setVisibility(View.GONE);
        switch (item.status) {
		case 0:
			viewHolder.statusView.setText("等待支付");
			break;
		case 1:
			viewHolder.statusView.setText("等待接单");
			break;
		case 2:	
			viewHolder.statusView.setText("等待派送");
			break;
		case 3:
			viewHolder.statusView.setText("订单派送中");
			viewHolder.opButton.setVisibility(View.VISIBLE);
			break;
		case 4:
			viewHolder.statusView.setText("申请退款中");
			break;
		case 5://退款
			viewHolder.statusView.setText("已退款");
			break;
		case 6:
			viewHolder.statusView.setText("订单已完成");
			break;
		case 7://取消	
			viewHolder.statusView.setText("已取消");
			break;
		case 8:
			viewHolder.statusView.setText("待接单");
			break;
		// Any status outside 0 to 8 falls here.
		default:
			viewHolder.statusView.setText("订单号:");
			break;
		}
		// A new listener is attached on every bind with the current position, so a recycled button
		// acts on the row now shown, not the row it was built for.
		viewHolder.opButton.setOnClickListener(new OrderClickListener(this, position));
		return convertView;
	}
}
