/*
 * Shows ShopItem rows with an optional checkbox for picking shops. getView fills the image, name,
 * fee-and-range label and address, always hides the distance text and badge, and binds a new
 * ShopSelectionChangeListener to the row's checkbox. When selectionMode is on, the box is shown
 * and its state is set from item.selected. The listener keeps item.selected and selectedItems in
 * step as boxes change.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.model.ShopItem;

public class SelectableShopAdapter extends BaseAdapter {
	private Context context;
	private int layoutId = 0;
	private ArrayList items;
	/**
	 * Read on each bind, so a change shows only after notifyDataSetChanged. selectedItems holds
	 * ids added by ShopSelectionChangeListener, not ShopItem objects.
	 */
	public boolean selectionMode = false;
	public ArrayList selectedItems = new ArrayList();

	public SelectableShopAdapter(Context context, int layoutId, ArrayList items) {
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
		SelectableShopViewHolder holder = null;
		if (convertView == null) {
			holder = new SelectableShopViewHolder(this);
			convertView = View.inflate(context, layoutId, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.imgsrc);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.rangeView = (TextView) convertView.findViewById(R.id.fanwei);
			holder.distanceView = (TextView) convertView.findViewById(R.id.juli);
			holder.addressView = (TextView) convertView.findViewById(R.id.addr);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.com_open);
			holder.selectBox = (CheckBox) convertView.findViewById(R.id.select);

			convertView.setTag(holder);
		} else {
			holder = (SelectableShopViewHolder) convertView.getTag();
		}

		// Every element of items must be a ShopItem, or this cast throws ClassCastException.
		ShopItem item = (ShopItem) items.get(position);

		holder.addressView.setText(item.address + "");

		String imageUrl = item.imageUrl;
		// The tag is the raw URL; a relative path is prefixed with ApiConfig.baseUrl only in the
		// local variable passed to the loader.
		holder.imageView.setTag(imageUrl);

		if (imageUrl != null && imageUrl.length() > 0) {
			// relative image paths are resolved against the server base URL
			if (!imageUrl.startsWith("http"))
				imageUrl = ApiConfig.baseUrl + imageUrl;
			DrawableLoader.getInstance().display(imageUrl, holder.imageView, AppState.imageOptions,
					new SelectableShopImageCallback(this));
		} else
			holder.imageView.setImageResource(R.drawable.head_icon);

		holder.nameView.setText(item.name);
		holder.rangeView.setText("配送费" + item.deliveryFee + "元/配送范围" + item.range + "km");

		// Both views are hidden on every bind, and this adapter never gives them content.
		holder.badgeView.setVisibility(View.GONE);
		holder.distanceView.setVisibility(View.GONE);

		// The listener is replaced before the setChecked calls below, so the old listener, which
		// holds the row's previous item, never reacts to the new state. When setChecked does
		// change the box, this new listener fires and re-adds a selected item's id or clears it
		// again.
		holder.selectBox
				.setOnCheckedChangeListener(new ShopSelectionChangeListener(this, item));

		if (selectionMode) {
			holder.selectBox.setVisibility(View.VISIBLE);
			if (item.selected) {
				holder.selectBox.setChecked(true);
			} else {
				holder.selectBox.setChecked(false);
			}
		} else {
			// Outside selection mode the box is only hidden; its checked state and the item's
			// selected flag are left as they were.
			holder.selectBox.setVisibility(View.GONE);
		}

		return convertView;
	}
}
