/*
 * Shows shop rows from a raw list of ShopItem objects with distance, address, image, name, a
 * fee-and-range label and an open-status badge. getView reuses a ShopViewHolder kept as the row
 * tag. It sends non-empty image URLs to DrawableLoader.getInstance() with AppState.imageOptions
 * and a new ShopImageCallback, and falls back to head_icon for a null or empty URL. Each text view
 * and the badge are set on every call, so a recycled row keeps no text or badge from its old item.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.model.ShopItem;

public class ShopListAdapter extends BaseAdapter {
	private Handler handler;
	private Context context;
	private int layoutId = 0;
	private ArrayList items;

	public ShopListAdapter(Context context, int layoutId, ArrayList items) {
		handler = new Handler();
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopViewHolder holder = null;
		if (convertView == null) {
			holder = new ShopViewHolder(this);
			convertView = View.inflate(context, layoutId, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.imgsrc);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.rangeView = (TextView) convertView.findViewById(R.id.fanwei);
			holder.distanceView = (TextView) convertView.findViewById(R.id.juli);
			holder.addressView = (TextView) convertView.findViewById(R.id.addr);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.com_open);

			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder) convertView.getTag();
		}

		// Every element of items must be a ShopItem, or this cast throws ClassCastException.
		ShopItem item = (ShopItem) items.get(position);
		// Distances under 1000 show in metres, so 850 gives 850m. From 1000 up, the value is
		// divided by 1000 and shown with a km suffix.
		if (item.distance < 1000)
			holder.distanceView.setText(item.distance + "m");
		else
			holder.distanceView.setText(item.distance / 1000 + "km");

		holder.addressView.setText(item.address + "");

		String imageUrl = item.imageUrl;
		// The tag is the raw URL, taken before any ApiConfig.baseUrl prefix is added, and is set
		// even when the URL is null.
		holder.imageView.setTag(imageUrl);

		if (imageUrl != null && imageUrl.length() > 0) {
			// relative image paths are resolved against the server base URL
			if (!imageUrl.startsWith("http"))
				imageUrl = ApiConfig.baseUrl + imageUrl;
			DrawableLoader.getInstance().display(imageUrl, holder.imageView, AppState.imageOptions,
					new ShopImageCallback(this));
		} else
			holder.imageView.setImageResource(R.drawable.head_icon);

		holder.nameView.setText(item.name);
		holder.rangeView.setText("配送费" + item.deliveryFee + "元/配送范围" + item.range + "km");
		// Any openStatus above zero picks yingye; zero or negative picks xiuxi.
		if (item.openStatus > 0) {
			holder.badgeView.setImageResource(R.drawable.yingye);
		} else
			holder.badgeView.setImageResource(R.drawable.xiuxi);

		return convertView;
	}
}
