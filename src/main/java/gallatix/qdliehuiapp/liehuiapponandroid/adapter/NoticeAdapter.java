/*
 * Binds NoticeItem objects to notice rows with title, content, id, time and user id, reusing views
 * through NoticeViewHolder. Two extra views are toggled on each row. The tip is shown only for one
 * notice type, and the add view is governed by showAction.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.model.NoticeItem;

public class NoticeAdapter extends BaseAdapter {
	private ArrayList items;
	/**
	 * Decides for all rows at once whether the add view is shown.
	 */
	private boolean showAction;

	private Context context;
	private int layoutResId;

	public NoticeAdapter(Context context, int layoutResId, ArrayList items) {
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
		NoticeViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new NoticeViewHolder(this);

			convertView = View.inflate(context, this.layoutResId, null);

			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.msg_title);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.msg_content);
			viewHolder.msgIdView = (TextView) convertView
					.findViewById(R.id.msg_id);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.userIdView = (TextView) convertView
					.findViewById(R.id.user_id);
			viewHolder.addView = (TextView) convertView.findViewById(R.id.add);
			viewHolder.tipView = (TextView) convertView.findViewById(R.id.tip);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (NoticeViewHolder) convertView.getTag();
		}
		NoticeItem item = (NoticeItem) items.get(position);
		viewHolder.titleView.setText(item.title);
		viewHolder.contentView.setText(item.content);
		// Appending "" hands setText a String, so an int id is not taken as a resource id.
		viewHolder.msgIdView.setText(item.getId() + "");
		viewHolder.timeView.setText(item.time);
		viewHolder.userIdView.setText(item.userId);
		// The literal is the receiver of equals, so a null type simply hides the tip; only an
		// exact match shows it.
		if ("消费获取".equals(item.type)) {
			// Visibility is set in both branches of each check, so a recycled row never keeps the
			// tip or add view of its previous notice.
			viewHolder.tipView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tipView.setVisibility(View.GONE);
		}
		if (showAction) {
			viewHolder.addView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.addView.setVisibility(View.GONE);
		}
		return convertView;
	}

}
