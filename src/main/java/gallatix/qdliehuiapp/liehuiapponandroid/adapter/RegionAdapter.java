/*
 * Binds PoiItem objects to rows showing a name and an address, reusing rows through a
 * RegionViewHolder tag. The item whose name equals AppState.currentRegionName is drawn in red with
 * a "[当前]" prefix on its name.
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
import gallatix.qdliehuiapp.liehuiapponandroid.model.PoiItem;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

public class RegionAdapter extends BaseAdapter {
	private Context context;
	private int layoutId;
	private ArrayList items;

	public RegionAdapter(Context c, int layoutId, ArrayList items) {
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
		RegionViewHolder holder;
		if (convertView == null) {
			holder = new RegionViewHolder(this);
			convertView = View.inflate(context, layoutId, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.addrView = (TextView) convertView.findViewById(R.id.addr);
			

			convertView.setTag(holder);
		} else {
			holder = (RegionViewHolder) convertView.getTag();
		}
		PoiItem item = (PoiItem) items.get(position);
		// 当前所在位置标红显示
		if(AppState.currentRegionName != null && AppState.currentRegionName.equals(item.name)){
			// A null currentRegionName marks no row, and the name match is exact, so "A" does not
			// match "a".
			holder.nameView.setTextColor(Color.RED);
			holder.addrView.setTextColor(Color.RED);
			holder.nameView.setText("[当前]"+ item.name);
		}else{
			holder.nameView.setText(item.name);
			// Both colours are reset here because a recycled row may still hold red text from the
			// current-region item.
			holder.nameView.setTextColor(Color.BLACK);
			holder.addrView.setTextColor(Color.rgb(136, 136, 136));
		}
		
		// The address is set after the branch because it is the same in both cases.
		holder.addrView.setText(item.address);
		
		
		
		return convertView;
	}

}
