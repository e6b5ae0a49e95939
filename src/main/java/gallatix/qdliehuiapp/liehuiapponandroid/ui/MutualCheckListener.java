/*
 * Keeps the watched box exclusive with onlinePayCheckBox: when the watched box becomes checked,
 * online pay is unchecked.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.CompoundButton;

 class MutualCheckListener implements CompoundButton.OnCheckedChangeListener {
      final SubmitOrderActivity activity;

      MutualCheckListener(SubmitOrderActivity activity) {
          this.activity = activity;
      }

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // Unchecking the watched box changes nothing, so both boxes can end up unchecked.
          if (isChecked && activity.onlinePayCheckBox.isChecked()) {
              activity.onlinePayCheckBox.setChecked(false);
         }
     }
 }
