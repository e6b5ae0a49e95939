/*
 * Binds CommentItem objects to comment rows, recycling each row through a CommentViewHolder tag.
 * Each row hides the first avatar view and shows the second. That view either gets the comment
 * image through DrawableLoader with a CommentImageCallback, or falls back to a bundled head icon.
 * The row then fills its text, hides the type label, sets the rating and formats the seconds-based
 * time field as a date string.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CommentItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.SquareLayout;

public class CommentAdapter extends BaseAdapter {
	private Context context;
	private int layoutId;
	private ArrayList items;

	public CommentAdapter(Context c, int layoutId, ArrayList items) {
		this.context = c;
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
		CommentViewHolder holder;
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = View.inflate(context, layoutId, null);
			holder.avatarView1 = (ImageView) convertView.findViewById(R.id.user_imgsrc1);
			holder.avatarView2 = (ImageView) convertView.findViewById(R.id.user_imgsrc2);
			holder.userName = (TextView) convertView.findViewById(R.id.user_name);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.typeLabel = (TextView) convertView.findViewById(R.id.pinglun_type);
			holder.imgsrcLoc = (SquareLayout) convertView.findViewById(R.id.imgsrc_loc);
			holder.stars = (RatingBar) convertView.findViewById(R.id.stars);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		final CommentItem item = (CommentItem) items.get(position);
		String imgsrc = item.imageUrl;
		// A new callback is made per bind and tied to this row's holder, so the drawable lands in
		// that holder's avatarView2.
		final DrawableLoader drawableLoader = DrawableLoader.getInstance();
		CommentImageCallback callback = new CommentImageCallback(this, holder);
		holder.avatarView1.setVisibility(View.GONE);
		holder.avatarView2.setVisibility(View.VISIBLE);
		// A null or empty imageUrl skips the loader and shows head_icon instead.
		if (imgsrc != null && imgsrc.length() > 0) {
			// Relative paths get ApiConfig.baseUrl prepended. Values starting with "http" are
			// used as they are.
			String imgUrl = imgsrc.startsWith("http") ? imgsrc
					: (ApiConfig.baseUrl + imgsrc);

			drawableLoader.display(imgUrl, holder.avatarView2, AppState.imageOptions,callback);
		} else {
			holder.avatarView2.setImageResource(R.drawable.head_icon);
		}

		// Every row gets the same light grey background, RGB 239,239,239.
		convertView.setBackgroundColor(Color.rgb(239, 239, 239));

		holder.content.setText(item.content);
		holder.userName.setText(item.userName);
		// This text is replaced below by the formatted date.
		holder.time.setText(item.time.replaceAll("，", ","));
		holder.typeLabel.setVisibility(View.GONE);
		holder.stars.setRating(item.rating);

		// 时间为秒级时间戳
		long t = Long.parseLong(item.time) * 1000;
		// item.time must be whole seconds in digits, or Long.parseLong throws
		// NumberFormatException; 1500000000 becomes 1500000000000 ms before the Date is built.
		Date date = new Date(t);
		// The pattern yields year-month-day and hours:minutes in the device's default time zone; a
		// new formatter is made for each row.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String result = formatter.format(date);
		holder.time.setText(result);
		// The label text is set even though the label was hidden above.
		holder.typeLabel.setText(item.type);
		holder.stars.setRating(item.rating);
		return convertView;
	}

}
