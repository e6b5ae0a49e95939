/*
 * Opens ShopDetails for a tapped shop and passes its id, collection and vip values. If the shop is
 * marked closed, only a toast is shown instead.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.model.ShopItem;

 class ShopsItemClickListener implements AdapterView.OnItemClickListener {
     final ShopsActivity activity;

      ShopsItemClickListener(ShopsActivity activity) {
          this.activity = activity;
      }

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
              long id) {
          ShopItem item = (ShopItem) parent.getItemAtPosition(position);
          // An openStatus of 0 or below counts as closed. For example, 0 shows the "resting" toast
          // and 1 opens the shop.
          if (item.openStatus < 1) {
               Toast.makeText(activity, "该商铺休息中", Toast.LENGTH_SHORT).show();

          } else {
               Intent detailIntent = new Intent(activity, ShopDetails.class);
              detailIntent.putExtra("uid", item.getId());
               detailIntent.putExtra("collection", item.collection);
               detailIntent.putExtra("vip", item.vip);
              activity.startActivity(detailIntent);
           }

      }

  }
