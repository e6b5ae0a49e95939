/*
 * When its tab view is clicked, moves details.pager to the fixed page index given at construction,
 * which fires the pager's page-change callbacks.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    final ShopDetails details;
    private int index;

     public TabClickListener(ShopDetails details, int index) {
          this.details = details;
          this.index = index;
     }

     @Override
     public void onClick(View v) {
         details. pager.setCurrentItem(index);
      }
}
