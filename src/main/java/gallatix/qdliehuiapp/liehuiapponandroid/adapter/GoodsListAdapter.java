/*
 * Binds GoodsItem objects to shop rows showing image, name, price, VIP price, a cost line and a
 * distance, reusing views through GoodsViewHolder. Images load through DrawableLoader, with
 * relative paths resolved against ApiConfig.baseUrl, and GoodsImageCallback sets the result.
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
import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.model.GoodsItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;

public class GoodsListAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	private int layoutResId;
	private Handler handler = new Handler();

	public GoodsListAdapter(Context context, int layoutResId, ArrayList items) {
		this.context = context;
		this.layoutResId = layoutResId;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new GoodsViewHolder(this);

			convertView = View.inflate(context, this.layoutResId, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imgsrc);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.item_name);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.cont);
			viewHolder.distanceView = (TextView) convertView
					.findViewById(R.id.juli);
			viewHolder.priceView=(TextView)convertView.findViewById(R.id.price);//shangjia jia ge
			viewHolder.vipPriceView=(TextView)convertView.findViewById(R.id.vip_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GoodsViewHolder) convertView.getTag();
		}
		final GoodsItem item = (GoodsItem) items.get(position);
		// Concatenating with "" makes setText take a String; an int passed directly to setText
		// would be read as a string resource id.
		viewHolder.priceView.setText(""+item.price);//add shang jia price
		viewHolder.vipPriceView.setText(""+item.vipPrice);
		String imageUrl = item.imgSrc;
		// The tag holds imgSrc exactly as stored, before any base-url prefix is added.
		viewHolder.imageView.setTag(imageUrl);
		
		// A null or empty path shows the head_icon placeholder instead, which also replaces any
		// image left on a recycled row.
		if (imageUrl != null && imageUrl.length() > 0) {
			// Any path not starting with "http" is treated as relative, so both http and https
			// urls pass untouched. For example, "upload/a.jpg" becomes ApiConfig.baseUrl +
			// "upload/a.jpg".
			if (!imageUrl.startsWith("http")) {
				imageUrl = ApiConfig.baseUrl + imageUrl;
			}
			DrawableLoader.getInstance().display(imageUrl, viewHolder.imageView,
					AppState.imageOptions, new GoodsImageCallback(
							this));
		} else {
			viewHolder.imageView.setImageResource(R.drawable.head_icon);
		}
		
		viewHolder.nameView.setText(item.name);
		// Joins the minimum order price and the delivery fee into one line.
		viewHolder.contentView.setText("起送价"+item.startPrice+"元/配送费￥"+item.fee);
		// Distances under 1000 are shown with an "m" suffix. Values of 1000 and above are divided
		// by 1000 and shown with "km".
		if(item.distance<1000) {
			viewHolder.distanceView.setText(item.distance + "m");
		} else {
			viewHolder.distanceView.setText((item.distance/1000) + "km");
		}
		return convertView;
	}
}
