/*
 * Feeds a list of CityInfo objects to a list view, one row per entry, and shows each city's name.
 * A row is inflated only once. After that it is reused through the CityItemViewHolder kept as the
 * view's tag.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.citytool.CityInfo;

class CityListAdapter extends BaseAdapter {
    final CityActivity activity;
    private LayoutInflater inflater;
    private ArrayList cities = new ArrayList();

    public CityListAdapter(CityActivity ctx, Context ctx2, ArrayList data) {
        activity = ctx;
        this.inflater = LayoutInflater.from(ctx2);
        this.cities = data;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CityInfo, so callers of getItem receive an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityItemViewHolder holder;
        // Only a new row is inflated and given a holder; a recycled convertView already carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, null);
            holder = new CityItemViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (CityItemViewHolder) convertView.getTag();
        }
        // Every element of the data list must be a CityInfo, or this cast throws.
        holder.nameView.setText(((CityInfo)cities.get(position)).getName());
        return convertView;
    }
}
