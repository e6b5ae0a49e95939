/*
 * Binds MsgItem objects to message rows that can show a checkbox for multi-selection. Each item's
 * selected flag and the selectedIds list are kept in step by a MessageSelectChangeListener that
 * getView attaches on every bind. The flag restores the box's state whenever a row is redrawn.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.model.MsgItem;

public class SelectableMessageAdapter extends BaseAdapter {
	/**
	 * When true, every row shows its checkbox; when false, the boxes are hidden. Only getView
	 * reads it, so the list must be redrawn after a change.
	 */
	public boolean selectable;
	private boolean showAddButton;
	private ArrayList items;
	/**
	 * Ids as strings, added and removed by MessageSelectChangeListener as boxes are toggled.
	 */
	public ArrayList<String> selectedIds = new ArrayList<String>();
	private Context context;
	private int layoutResId;

	public SelectableMessageAdapter(Context context, int layoutResId,
			ArrayList items) {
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
		MessageViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new MessageViewHolder(this);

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
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.select);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (MessageViewHolder) convertView.getTag();
		}
		MsgItem item = (MsgItem) items.get(position);
		viewHolder.titleView.setText(item.title);
		viewHolder.contentView.setText(item.content);
		viewHolder.msgIdView.setText(item.getId() + "");
		viewHolder.timeView.setText(item.time);
		viewHolder.userIdView.setText(item.userId);
		if (showAddButton) {
			viewHolder.addView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.addView.setVisibility(View.GONE);
		}
		// The listener must be swapped before setChecked, because setChecked fires the attached
		// listener. Attaching first makes that call update this row's item instead of the item the
		// recycled box showed before.
		viewHolder.checkBox.setOnCheckedChangeListener(new MessageSelectChangeListener(this, item));
		if (selectable) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			// The box mirrors item.selected, so checks survive scrolling even though row views are
			// reused.
			if (item.selected) {
				viewHolder.checkBox.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
			}
		} else {
			// A hidden box keeps whatever checked state it had, and selectedIds is left untouched.
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}

}
