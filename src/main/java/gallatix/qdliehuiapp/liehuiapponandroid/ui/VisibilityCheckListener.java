/*
 * Shows scoresLayout while the watched box is checked and hides it with GONE when the box is
 * unchecked, so the hidden layout takes no space.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.CompoundButton;

 class VisibilityCheckListener implements CompoundButton.OnCheckedChangeListener {
      final SubmitOrderActivity activity;

      VisibilityCheckListener(SubmitOrderActivity activity) {
          this.activity = activity;
     }

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
         // Unlike PaymentMethodCheckListener, unchecking here clears no other boxes, so anything
         // entered in the hidden layout stays.
         if (isChecked) {
             activity.scoresLayout.setVisibility(View.VISIBLE);
         } else {
             activity.scoresLayout.setVisibility(View.GONE);
         }
     }
 }
