/*
 * When the watched box is checked, this unchecks cashOnDeliveryCheckBox and shows discountLayout.
 * When it is unchecked, it clears pointDiscountCheckBox and hides the discount layout.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.CompoundButton;

 class PaymentMethodCheckListener implements
         CompoundButton.OnCheckedChangeListener {
     final SubmitOrderActivity activity;

      PaymentMethodCheckListener(SubmitOrderActivity activity) {
          this.activity = activity;
      }

     @Override
     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
         if (isChecked) {
             if (activity.cashOnDeliveryCheckBox.isChecked()) {
                 activity.cashOnDeliveryCheckBox.setChecked(false);
             }
             activity.discountLayout.setVisibility(View.VISIBLE);
         } else {
             // The point discount is cleared along with hiding its layout, so no discount stays
             // chosen while it cannot be seen.
             activity.pointDiscountCheckBox.setChecked(false);
             activity.discountLayout.setVisibility(View.GONE);
          }
     }
 }
