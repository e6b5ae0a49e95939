/*
 * Feeds CityActivity's full list from the activity's cityList, choosing the view by position: rows
 * 0-3 are built fresh on every call, while city rows reuse a two-text row found through its
 * CityTextHolder tag. It reads and may update the activity's mode for the located row, and hands
 * row and grid clicks to CityPickerClickListener and CityPickerItemClickListener.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import gallatix.qdliehuiapp.liehuiapponandroid.citytool.CityInfo;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.NoScrollGridView;

/**
 * Adapter of CityActivity's full list: rows 0 and 2 are section titles, row 1 the located city,
 * row 3 the hot cities grid (pickerItems), then one row per city with its letter header.
 */
class CityListController extends BaseAdapter {
	final CityActivity activity;

	CityListController(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the four values getItemViewType returns, so the list recycles each kind of
		// row only into its own kind.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0 || position == 2) {
			return 0;
		}
		return position == 1 ? 1 : (position == 3 ? 2 : 3);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0 || position == 2) {
			TextView title = newText(13, Color.rgb(85, 85, 85));
			title.setBackgroundColor(Color.rgb(238, 238, 238));
			title.setText(((CityInfo) activity.cityList.get(position)).getName());
			return title;
		}
		if (position == 1) {
			// A city name that arrived while still in state 1 moves the row to located; state 3 is
			// kept even if a name appears later.
			if (activity.mode == 1 && AppState.city != null && AppState.city.length() > 0) {
				activity.mode = 2;
			}
			TextView located = newText(16, Color.rgb(5, 138, 189));
			if (activity.mode == 2) {
				located.setText(AppState.city);
			} else if (activity.mode == 3) {
				located.setText("定位失败，点击重试");
			} else {
				located.setText("正在定位…");
			}
			// A new listener per call, since this row is rebuilt each time it is drawn.
			located.setOnClickListener(new CityPickerClickListener(this, located));
			return located;
		}
		if (position == 3) {
			// The grid holds pickerItems, every distinct parsed city name, three to a row.
			NoScrollGridView grid = new NoScrollGridView(activity);
			grid.setNumColumns(3);
			grid.setPadding(16, 8, 16, 8);
			grid.setAdapter(new ArrayAdapter(activity,
					android.R.layout.simple_list_item_1, activity.pickerItems));
			grid.setOnItemClickListener(new CityPickerItemClickListener(this));
			return grid;
		}
		CityTextHolder holder;
		// A recycled view is reused only when it carries this holder; anything else gets a new
		// two-text row.
		if (convertView == null || !(convertView.getTag() instanceof CityTextHolder)) {
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.VERTICAL);
			holder = new CityTextHolder(this);
			holder.title = newText(13, Color.rgb(85, 85, 85));
			holder.title.setBackgroundColor(Color.rgb(238, 238, 238));
			holder.subtitle = newText(16, Color.BLACK);
			row.addView(holder.title);
			row.addView(holder.subtitle);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (CityTextHolder) convertView.getTag();
		}
		CityInfo city = (CityInfo) activity.cityList.get(position);
		String letter = city.getInitial().substring(0, 1);
		// Row 4 has no city above it, so its header always shows; later rows hide the header when
		// their first letter matches the row above, e.g. rows 4 and 5 both starting with B show
		// "B" once, above row 4.
		String previous = position > 4 ? ((CityInfo) activity.cityList
				.get(position - 1)).getInitial().substring(0, 1) : "";
		holder.title.setText(letter);
		holder.title.setVisibility(letter.equals(previous) ? View.GONE : View.VISIBLE);
		holder.subtitle.setText(city.getName());
		return convertView;
	}

	private TextView newText(int sp, int color) {
		TextView text = new TextView(activity);
		text.setTextSize(sp);
		text.setTextColor(color);
		text.setPadding(24, 12, 24, 12);
		// AbsListView.LayoutParams because these views are returned straight to the list as its
		// rows.
		text.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		return text;
	}
}
