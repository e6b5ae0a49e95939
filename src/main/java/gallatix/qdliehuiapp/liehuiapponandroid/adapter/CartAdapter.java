/*
 * Feeds a list view with cart rows from a raw list of CartItem objects, showing name, price and
 * count with plus and minus buttons. getView reuses a row's CartViewHolder through the view tag.
 * On every bind it attaches a new CartPlusClickListener and CartMinusClickListener that carry the
 * current item, holder and position. Those listeners read shopName and changeListener from this
 * adapter and change the static AppState.cartItems map. The minus listener can also remove entries
 * from items and call notifyDataSetChanged, so items is the caller's list held by reference.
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
import gallatix.qdliehuiapp.liehuiapponandroid.listener.CartChangeListener;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;

public class CartAdapter extends BaseAdapter {
	CartChangeListener changeListener;
	/**
	 * Copied into each new AppState.cartItems entry by the click listeners; until it is set, new
	 * entries get null as their shop name.
	 */
	public String shopName;
	private Handler handler;
	private Context context;
	private int layoutId = 0;
	/**
	 * Package-private so CartMinusClickListener can remove rows from it. getView casts every
	 * element to CartItem, so any other element type throws ClassCastException.
	 */
	ArrayList items;
	private ArrayList<Integer> selectedItems = new ArrayList<Integer>();

	public CartAdapter(Context context, int layoutId, ArrayList items) {
		handler = new Handler();
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;
	}

	public void setChangeListener(CartChangeListener listener) {
		changeListener = listener;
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
		CartViewHolder holder = null;
		if (convertView == null) {
			holder = new CartViewHolder(this);
			convertView = View.inflate(context, layoutId, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.buy_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			holder.plusButton = (ImageView) convertView.findViewById(R.id.plus);
			holder.minusButton = (ImageView) convertView.findViewById(R.id.min);

			convertView.setTag(holder);
		} else {
			holder = (CartViewHolder) convertView.getTag();
		}

		CartItem item = (CartItem) items.get(position);

		holder.nameView.setText(item.name);
		holder.priceView.setText("￥" + item.price);
		if (item.count > 0) {
			holder.countView.setText(item.count + "");
		} else {
			// A negative count is reset to zero in the item itself, not only in the text, so later
			// plus and minus presses start from zero.
			item.count = 0;
			holder.countView.setText("0");
		}
		// Binding new listeners replaces the ones left from the row's previous position, so a
		// recycled row never edits the item it showed before.
		holder.plusButton.setOnClickListener(new CartPlusClickListener(this, item, holder));
		holder.minusButton.setOnClickListener(new CartMinusClickListener(this, item, holder,
				position));
		return convertView;
	}
}
