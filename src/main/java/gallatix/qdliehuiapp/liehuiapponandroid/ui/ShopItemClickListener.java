/*
 * Opens ItemDetailActivity for a tapped product. The product's fields go in as intent extras,
 * together with the shop's id, start price, fee and vip flag taken from ShopDetails.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.model.Product;

  class ShopItemClickListener implements AdapterView.OnItemClickListener {
      final ShopDetails details;

       ShopItemClickListener(ShopDetails details) {
           this.details = details;
      }

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
              long id) {
          // The list's adapter must hand back Product objects, or this cast throws.
          Product item = (Product) parent.getItemAtPosition(position);
         Intent detailIntent = new Intent(details, ItemDetailActivity.class);
          detailIntent.putExtra("name", item.name);
          detailIntent.putExtra("imgsrc", item.imgSrc);
         detailIntent.putExtra("cont", item.content);
          detailIntent.putExtra("count", item.count);
          detailIntent.putExtra("price", item.price);
          detailIntent.putExtra("danwei", item.unit);
          detailIntent.putExtra("user_id", details.shopId);
          detailIntent.putExtra("vip_price", item.vipPrice);
          detailIntent.putExtra("pid", item.getId());
          detailIntent.putExtra("start_price", details.startPrice);
         // fee is held as a string and parsed here. A null or non-numeric value throws, and the
         // tap then opens nothing.
         detailIntent.putExtra("fee",Double.parseDouble(details.fee));
          detailIntent.putExtra("vip", details.vip);
         details.startActivity(detailIntent);

    }
 }
