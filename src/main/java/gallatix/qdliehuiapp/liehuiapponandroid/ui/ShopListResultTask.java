/*
 * Runs on the handler with one loaded page of shops. It appends the page to the activity's shops
 * list and shows it, or shows a toast when nothing was fetched, and then ends the list's loading
 * state.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.ShopListAdapter;

class ShopListResultTask implements Runnable {
    final ShopListLoadTask loader;
     private final ArrayList t;


      ShopListResultTask(ShopListLoadTask loader,
              ArrayList t) {
         this.loader = loader;
         this.t = t;
      }

      @Override
      public void run() {

          if (t != null) {
              loader.activity.shops.addAll(t);
              // The adapter is created for the first page and wraps the same shops list, so later
              // pages only need a change notice.
              if (loader.activity.adapter == null) {
                 loader.activity.adapter = new ShopListAdapter(loader.activity,
                          R.layout.shop_item, loader.activity.shops);
                  loader.activity.listView.setAdapter(loader.activity.adapter);
              } else {
                  loader.activity.adapter.notifyDataSetChanged();
              }

         } else {
              Toast.makeText(loader.activity, "未获取到数据", Toast.LENGTH_SHORT).show();
         }

          // This runs on both paths, so a failed load also ends the loading state.
          loader.activity.stopLoading(loader.activity.listView);
     }

 }
