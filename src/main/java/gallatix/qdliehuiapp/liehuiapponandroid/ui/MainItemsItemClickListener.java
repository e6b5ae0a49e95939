/*
 * Opens ItemDetailActivity for the tapped goods row, copying each of the item's fields into a
 * fixed string-keyed intent extra and always adding main set to true.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.model.GoodsItem;

class MainItemsItemClickListener implements AdapterView.OnItemClickListener {

	final MainItemsActivity activity;

	MainItemsItemClickListener(MainItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		// The cast requires that the list's adapter returns GoodsItem objects; any other row
		// object throws ClassCastException here.
		GoodsItem item = (GoodsItem) adapterView.getItemAtPosition(i);

		// The detail screen gets copies of the values as extras, not the item itself, so later
		// changes to the item do not reach an already open screen.
		Intent intent = new Intent(activity, ItemDetailActivity.class);
		intent.putExtra("name", item.name);
		intent.putExtra("imgsrc", item.imgSrc);
		intent.putExtra("cont", item.content);
		intent.putExtra("count", item.count);
		intent.putExtra("price", item.price);
		intent.putExtra("danwei", item.unit);
		intent.putExtra("user_id", item.userId);
		intent.putExtra("vip_price", item.vipPrice);
		intent.putExtra("pid", item.getPid());
		intent.putExtra("start_price", item.startPrice);
		intent.putExtra("fee", item.fee);
		intent.putExtra("main", true);

		activity.startActivity(intent);
	}
}
