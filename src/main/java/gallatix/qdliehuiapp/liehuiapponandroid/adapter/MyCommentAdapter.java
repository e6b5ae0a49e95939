/*
 * Binds CommentItem objects to comment rows showing user name, text, formatted time, type and star
 * rating, reusing views through MyCommentViewHolder.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CommentItem;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.SquareLayout;

public class MyCommentAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	private int layoutResId;

	public MyCommentAdapter(Context context, int layoutResId, ArrayList items) {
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
		MyCommentViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new MyCommentViewHolder(this);

			convertView = View.inflate(context, this.layoutResId, null);
			viewHolder.userNameView = (TextView) convertView
					.findViewById(R.id.user_name);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);

			viewHolder.typeView = (TextView) convertView
					.findViewById(R.id.pinglun_type);
			viewHolder.imageLayout = (SquareLayout) convertView
					.findViewById(R.id.imgsrc_loc);
			viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.stars);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (MyCommentViewHolder) convertView.getTag();
		}
		CommentItem comment = (CommentItem) items.get(position);

		// Each text field and the rating are rewritten on every bind, so a recycled row shows none
		// of its previous comment's values.
		viewHolder.userNameView.setText(comment.userName);
		viewHolder.contentView.setText(comment.content);
		// comment.time holds seconds since the epoch as a string. Multiplying by 1000L gives the
		// milliseconds Date expects, e.g. "1500000000" becomes 1500000000000. A non-numeric or
		// null string throws NumberFormatException out of getView.
		Date date = new Date(Long.parseLong(comment.time) * 1000L);
		String pattern = "yyyy-MM-dd HH:mm";
		// A new formatter is built for each row and uses the device's default locale and time
		// zone. The same comment can therefore show different clock times on devices in different
		// zones.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String pinglun_time = sdf.format(date);
		viewHolder.timeView.setText(pinglun_time);
		viewHolder.typeView.setText(comment.type);// 评论类型
		viewHolder.ratingBar.setRating(comment.rating);
		return convertView;
	}
}
