/*
 * Opens ItemDetailActivity for the product tapped in ItemsActivity's list. The GoodsItem at that
 * position is copied field by field into intent extras. The detail screen reads these extras, for
 * example price and vip_price in CartUpdateListener.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.model.GoodsItem;

class ItemClickListener implements AdapterView.OnItemClickListener{
    final ItemsActivity activity;

    ItemClickListener(ItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter must hold GoodsItem objects, or this cast fails.
        GoodsItem item = (GoodsItem) parent.getItemAtPosition(position);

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
        // With main set to true, the detail screen charges vip_price whenever it is positive,
        // whatever the user's vip level.
        intent.putExtra("main", true);
        activity.startActivity(intent);
    }
}
