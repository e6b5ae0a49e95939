/*
 * Shows goods as grid cells holding an image and a price. Each image loads asynchronously through
 * the loader from ImageLoader.getInstance(), and FoundImageCallback sets the result on the cell's
 * ImageView.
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
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.image.ImageLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.model.GoodsItem;

public class FoundAdapter extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Image width for this adapter's loads; getView copies it onto the loader before every load.
	 */
	public int imageWidth;
	private ArrayList items = new ArrayList();
	private Context context;

	public FoundAdapter(Context context, ArrayList items, int imageWidth) {
		this.context = context;

		this.items = items;
		this.imageWidth = imageWidth;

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

		// The id is GoodsItem.getPid() parsed as a long; a non-numeric id throws
		// NumberFormatException here.
		return Long.parseLong(((GoodsItem) items.get(position)).getPid());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh cell on every call, so convertView is never reused and no holder is
		// kept.
		convertView = View.inflate(context, R.layout.found_gridview, null);
		ImageView img = (ImageView) convertView.findViewById(R.id.found);
		TextView found_name = (TextView) convertView
				.findViewById(R.id.found_name);
		// The width is a field on the loader instance rather than a loadImage argument, so it has
		// to be assigned right before each load for this adapter's width to apply.
		imageLoader.imageWidth = imageWidth;
		imageLoader.loadImage(((GoodsItem) items.get(position)).imgSrc, img,
				AppState.imageOptions, new FoundImageCallback(this));

		// The price is shown after a yuan sign, with no formatting of its own.
		found_name.setText("￥" + ((GoodsItem) items.get(position)).price);
		return convertView;
	}

}
