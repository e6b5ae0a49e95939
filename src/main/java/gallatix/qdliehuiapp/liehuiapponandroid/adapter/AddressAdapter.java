/*
 * Binds a list of Address objects to rows of a given layout, reusing each inflated row through an
 * AddressViewHolder kept as its tag. Each row shows the name and phone, the address text and an
 * edit button wired to EditAddressClickListener. It also has a checkbox that is shown only for the
 * address whose id matches AppState.selectedAddressId.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.model.Address;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

public class AddressAdapter extends BaseAdapter {
	Context context;
	private int layoutId;
	private ArrayList items;
	private Handler handler = new Handler();
	/**
	 * Every getView call appends the checkbox it bound, so rebinding a recycled row adds that same
	 * checkbox again.
	 */
	private ArrayList selectedBoxes = new ArrayList();

	public AddressAdapter(Context c, int layoutId, ArrayList items) {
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
		AddressViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are looked up once.
		if (convertView == null) {
			holder = new AddressViewHolder(this);
			convertView = View.inflate(context, layoutId, null);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.namephone);

			holder.addressView = (TextView) convertView.findViewById(R.id.addr);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.select);
			holder.editButton = (ImageView) convertView.findViewById(R.id.edit);

			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		final Address item = (Address) items.get(position);
		holder.nameView
				.setText(item.name+ "   " + item.phone);
		// Drops every pipe character, so "A|B" shows as "AB".
		holder.addressView.setText(item.address.replaceAll("\\|", ""));

		holder.editButton.setOnClickListener(new EditAddressClickListener(this, item));
		
		
		// Every box is checked, and only its visibility marks the selection. The id is turned into
		// a string to compare with AppState.selectedAddressId, so id 12 matches only "12", and
		// INVISIBLE still keeps the box's layout space.
		holder.checkBox.setChecked(true);
		//初始化用户选择地址
		if(("" + item.getId()).equals(AppState.selectedAddressId)){
			holder.checkBox.setVisibility(View.VISIBLE);
		}else{
			holder.checkBox.setVisibility(View.INVISIBLE);
		}
		

		selectedBoxes.add(holder.checkBox);
		
		
		return convertView;
	}

}
