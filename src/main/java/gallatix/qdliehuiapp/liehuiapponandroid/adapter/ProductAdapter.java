/*
 * Binds one shop's Product objects to rows with price, member price, image, quantity and plus and
 * minus buttons. The shared AppState.cartItems map, keyed by product id, is the source of each
 * quantity: getView copies the cart count into the product. The plus and minus listeners then
 * change the product and its cart entry, update the row and adjust clickCount. They also report a
 * unit price to the optional CartChangeListener.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.image.ImageLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.listener.CartChangeListener;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;
import gallatix.qdliehuiapp.liehuiapponandroid.model.Product;
import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

public class ProductAdapter extends BaseAdapter {
	private Context context;
	private int layoutId;
	private ArrayList items;
	/**
	 * Net number of taps, raised by ProductPlusClickListener and lowered by
	 * ProductMinusClickListener.
	 */
	public int clickCount;
	/**
	 * Shop id written into each new CartItem the click listeners create.
	 */
	String shopId;

	public ProductAdapter(Context c, int layoutId, ArrayList items, String shopId) {
		this.context = c;
		this.layoutId = layoutId;
		this.items = items;
		this.shopId = shopId;

	}

	/**
	 * May be left unset; the click listeners check for null before reporting.
	 */
	public void setCountListener(CartChangeListener listener) {
		this.listener = listener;
	}

	CartChangeListener listener;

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
		ProductViewHolder holder;
		if (convertView == null) {
			holder = new ProductViewHolder(this);
			convertView = View.inflate(context, layoutId, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imgsrc);
			holder.vipBadge = (ImageView) convertView.findViewById(R.id.tehui);
			holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.vipPrice = (TextView) convertView.findViewById(R.id.vip_price);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			holder.plusButton = (ImageView) convertView.findViewById(R.id.plus);
			holder.minusButton = (ImageView) convertView.findViewById(R.id.min);
			holder.typeView = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		final Product item = (Product) items.get(position);

		// Only the row at position 0 shows the type heading.
		if (position > 0) {
			holder.typeView.setVisibility(View.GONE);
		} else {
			holder.typeView.setVisibility(View.VISIBLE);
		}
		holder.typeView.setText(item.type);

		holder.price.setText("￥" + item.price);
		holder.vipPrice.setText("会员价" + item.vipPrice);
		if (item.price == item.vipPrice) {
			holder.vipBadge.setVisibility(View.VISIBLE);
		} else {
			holder.vipBadge.setVisibility(View.GONE);
		}

		String imgsrc = item.imgSrc;
		holder.imageView.setTag(imgsrc);
		// Values starting with "http" load as they are, others get ApiConfig.baseUrl prepended; an
		// empty or null path shows head_icon.
		if (imgsrc != null && imgsrc.length() > 0) {
			String imgUrl = imgsrc.startsWith("http") ? imgsrc : (ApiConfig.baseUrl + imgsrc);

			ImageLoader.getInstance().loadImage(imgUrl, holder.imageView, AppState.imageOptions, new ProductImageCallback(this));
		} else {
			holder.imageView.setImageResource(R.drawable.head_icon);
		}
		holder.itemName.setText(item.name);

		//从购物车恢复数量
		if (AppState.cartItems.containsKey(item.getId())) {
			// A product found in the cart takes that CartItem's count and one not found resets to
			// 0, so a re-bound row never keeps an old count.
			item.count = ((CartItem)(AppState.cartItems.get(item.getId()))).count;
		}else{
			item.count = 0;
		}
		
		// A count of 0 hides both the number and the minus button, leaving only plus.
		if (item.count > 0) {
			holder.countView.setText("" + item.count);
			holder.countView.setVisibility(View.VISIBLE);
			holder.minusButton.setVisibility(View.VISIBLE);
		}else{
			holder.countView.setVisibility(View.GONE);
			holder.minusButton.setVisibility(View.GONE);
		}
		// New listeners are attached on every bind so a recycled row acts on its current product
		// and holder.
		holder.plusButton.setOnClickListener(new ProductPlusClickListener(this,item, holder));

		holder.minusButton.setOnClickListener(new ProductMinusClickListener(this,item, holder));
		return convertView;
	}
}
