/*
 * Copies the text of a tapped dropdown entry into the order screen's givetimeText field, then
 * closes the selTimePop popup.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.AdapterView;

 class DropdownItemClickListener implements AdapterView.OnItemClickListener {
     final SubmitOrderActivity activity;

      DropdownItemClickListener(SubmitOrderActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
             long id) {
          activity.givetimeText.setText(parent.getItemAtPosition(position)
                 .toString());
          // selTimePop may be null, so the dismiss is guarded; the text is set either way.
          if (activity.selTimePop != null)
              activity.selTimePop.dismiss();
      }

}
