/*
 * Keeps the three-tab shop detail screen in step with its ViewPager. On each page change it
 * recolours the tab titles, records the page in currentTab, starts a background load for the
 * chosen tab and shows only that tab's cursor. Page 2 runs loadShopTask, first opening a progress
 * dialog when no shop image URL is known yet. Page 1 empties any comments already shown and runs
 * commentsTask. Page 0 starts no load.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

public class ShopPageChangeListener implements
        ViewPager.OnPageChangeListener {
    final ShopDetails details;

    public ShopPageChangeListener(ShopDetails details) {
        this.details = details;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * tabTitles needs one entry for each page index, and currentTab must still hold the previous
     * page when the colours are swapped.
     */
    @Override
    public void onPageSelected(int position) {
        ((TextView)details.tabTitles
              .get(details.currentTab)).setTextColor(Color.WHITE);
          ((TextView)details.tabTitles.get(position)).setTextColor(Color.rgb(
                 255, 121, 26));
          details.currentTab =position;
          // Asks the VM for a garbage collection on every page change; the VM treats this only as
          // a hint.
          System.gc();
          if (position == 2) {
             if (details.shopImageUrl == null ||details.shopImageUrl.length() < 1) {
                  details.progressDialog = ProgressDialog.show(details,
                         null, "加载中，请稍后...");
            }
              // Each visit to page 2 starts a fresh thread running the same loadShopTask.
              new Thread(details.loadShopTask).start();

          }
          if(position==1){
              // The comments are cleared first so the list is empty while the reload runs; the
              // adapter is notified only if it exists.
              if(details.comments.size()>0&&details.commentAdapter!=null){
                  details.comments.clear();
                 details.commentAdapter.notifyDataSetChanged();
              }
              new Thread(details.commentsTask).start();

          }
          switch (position) {
         case 0:
             details.tabCursor1.setVisibility(View.VISIBLE);
             details.tabCursor2.setVisibility(View.GONE);
             details.tabCursor3.setVisibility(View.GONE);
             break;
         case 1:
             details.tabCursor1.setVisibility(View.GONE);
              details.tabCursor2.setVisibility(View.VISIBLE);
              details.tabCursor3.setVisibility(View.GONE);
              break;
          case 2:
              details.tabCursor1.setVisibility(View.GONE);
              details.tabCursor2.setVisibility(View.GONE);
              details.tabCursor3.setVisibility(View.VISIBLE);
              break;

          // Any index above 2 changes no cursors.
          default:
              break;

          }
     }
 }
