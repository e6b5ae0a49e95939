/*
 * Opens ShopDetails for a tapped VIP shop, passing its id as uid together with collection and vip
 * extras set to 1. A shop whose openStatus is below 1 gets a closed-shop toast instead.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.model.ShopItem;

class VipShopItemClickListener implements AdapterView.OnItemClickListener {
    final VIPShopsActivity activity;

    VipShopItemClickListener(VIPShopsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        ShopItem item = (ShopItem) adapterView.getItemAtPosition(position);
        // For example, an openStatus of 0 or less counts as closed, while 1 or more opens the
        // details screen.
        if (item.openStatus < 1) {
            Toast.makeText(activity, "该商铺休息中", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, ShopDetails.class);
            intent.putExtra("uid", item.getId());
            intent.putExtra("collection", 1);
            intent.putExtra("vip", 1);
            activity.startActivity(intent);
        }
    }
}
