/*
 * Binds ContentItem rows to an image, a title and a content text. getView caches the row's views
 * in a ContentViewHolder stored as the row tag and tags the image view with the item's raw URL. It
 * hands non-empty URLs to DrawableLoader.getInstance() with AppState.imageOptions; rows with a
 * null or empty URL get head_icon at once.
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
import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.model.ContentItem;

public class ContentListAdapter extends BaseAdapter {

	private Context context;
	private int layoutId = 0;
	private ArrayList items;

	public ContentListAdapter(Context context, int layoutId, ArrayList items) {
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
		ContentViewHolder holder = null;
		if (convertView == null) {
			holder = new ContentViewHolder(this);
			convertView = View.inflate(context, layoutId, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imgsrc);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.contentView = (TextView) convertView.findViewById(R.id.cont);

			convertView.setTag(holder);
		} else {
			holder = (ContentViewHolder) convertView.getTag();
		}
		// Every element of items must be a ContentItem, or this cast throws ClassCastException.
		ContentItem item = (ContentItem) items.get(position);

		String imageUrl = item.imageUrl;

		// The tag is the raw URL, before any base URL prefix, and it is set even when the URL is
		// null.
		holder.imageView.setTag(imageUrl);
		if (imageUrl != null && imageUrl.length() > 0) {
			// relative image paths are resolved against the server base URL
			if (!imageUrl.startsWith("http"))
				imageUrl = ApiConfig.baseUrl + imageUrl;
			// A URL that starts with http, which includes https, is passed unchanged. A new
			// ContentImageCallback is made on every bind.
			DrawableLoader.getInstance().display(imageUrl, holder.imageView, AppState.imageOptions,
					new ContentImageCallback(this));
		} else
			holder.imageView.setImageResource(R.drawable.head_icon);

		holder.nameView.setText(item.title);
		holder.contentView.setText(item.content);

		return convertView;
	}
}
