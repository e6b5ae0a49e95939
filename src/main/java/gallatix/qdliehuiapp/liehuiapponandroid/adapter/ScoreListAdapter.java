/*
 * Renders shop rows for a list view from a raw list of ShopItem objects. Each getView call either
 * inflates layoutId and stores a new ScoreViewHolder as the row tag, or takes the holder from a
 * recycled row. It then fills every field from the item at that position. Images go through
 * DrawableLoader.getInstance() with AppState.imageOptions and a new ScoreImageCallback, which sets
 * the drawable on the view the loader returns.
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

/**
 * Binds ShopItem rows with image, name, fee and range label, address and score. Unlike
 * ShopListAdapter it shows no distance or badge.
 */
public class ScoreListAdapter extends BaseAdapter {
	private Handler handler;
	private Context context;
	private int layoutId = 0;
	private ArrayList items;

	public ScoreListAdapter(Context context, int layoutId, ArrayList items) {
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
		ScoreViewHolder holder = null;
		if (convertView == null) {
			holder = new ScoreViewHolder(this);
			convertView = View.inflate(context, layoutId, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.imgsrc);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.rangeView = (TextView) convertView.findViewById(R.id.fanwei);
			holder.addressView = (TextView) convertView.findViewById(R.id.addr);
			holder.scoreView = (TextView) convertView.findViewById(R.id.score);

			convertView.setTag(holder);
		} else {
			holder = (ScoreViewHolder) convertView.getTag();
		}

		// Every element of items must be a ShopItem, or this cast throws ClassCastException.
		ShopItem shop = (ShopItem) items.get(position);

		// Concatenating with an empty string turns a null address into the text null instead of
		// passing null to setText.
		holder.addressView.setText(shop.address + "");

		String imageUrl = shop.imageUrl;

		// The tag holds the unprefixed URL, so for relative paths it differs from the URL sent to
		// the loader.
		holder.imageView.setTag(imageUrl);
		if (imageUrl != null && imageUrl.length() > 0) {
			// relative image paths are resolved against the server base URL
			if (!imageUrl.startsWith("http"))
				imageUrl = ApiConfig.baseUrl + imageUrl;
			DrawableLoader.getInstance().display(imageUrl, holder.imageView, AppState.imageOptions,
					new ScoreImageCallback(this));
		} else
			holder.imageView.setImageResource(R.drawable.head_icon);

		holder.nameView.setText(shop.name);
		// Only fee and range vary in this label; the range is always followed by km.
		holder.rangeView.setText("配送费" + shop.deliveryFee + "元/配送范围" + shop.range + "km");
		// Appending an empty string always yields a CharSequence, so setText never uses its
		// resource-id overload here.
		holder.scoreView.setText(shop.vipScore + "");

		return convertView;
	}
}
