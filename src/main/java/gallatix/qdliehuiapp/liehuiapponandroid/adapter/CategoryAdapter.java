/*
 * Binds a list of CategoryItem objects to rows that show only the category name, and reuses
 * inflated rows through CategoryViewHolder. The row at selectedPosition gets a highlight text
 * color on white. Every other row gets black text on a grey background.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CategoryItem;

public class CategoryAdapter extends BaseAdapter {
	/**
	 * Index of the highlighted row, assigned directly by callers. Until then it keeps the int
	 * default 0, so the first row starts highlighted.
	 */
	public int selectedPosition;
	private ArrayList items;
	private Context context;
	private int layoutResId;

	public CategoryAdapter(Context context, int layoutResId, ArrayList items) {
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
		CategoryViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CategoryViewHolder(this);

			convertView = View.inflate(context, this.layoutResId, null);

			viewHolder.nameView = (TextView) convertView.findViewById(
					R.id.cate_name);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (CategoryViewHolder) convertView.getTag();
		}
		CategoryItem item = (CategoryItem) items.get(position);

		viewHolder.nameView.setText(item.name);

		// Both branches set the text and background colors, so a recycled row that was highlighted
		// loses the highlight when it is rebound to another position.
		if (position == selectedPosition) {
			viewHolder.nameView.setTextColor(Color.rgb(0xff, 0x79, 0x1a));
			viewHolder.nameView.setBackgroundColor(Color.WHITE);
		} else {
			viewHolder.nameView.setTextColor(Color.BLACK);
			viewHolder.nameView.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
		}
		return convertView;
	}
}
