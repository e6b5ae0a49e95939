/*
 * Applies the time-range filter chosen in a spinner to OrderManageActivity and reloads the order
 * list. Each position sets the label text along with monthOnly and months, which the later order
 * load reads.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.AdapterView;

class OrderFilterSelectListener implements AdapterView.OnItemSelectedListener {
    final OrderManageActivity activity;
    private final String[] labels;

    OrderFilterSelectListener(OrderManageActivity activity, String[] labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 sets monthOnly and leaves months at its previous value; positions 1 and 2
        // select 3 and 6 months. Any other position changes nothing, but the list is still
        // refreshed.
        switch (adapterView.getSelectedItemPosition()) {
            case 0:
                activity.timeText.setText(labels[0]);
                activity.monthOnly = true;
                break;
            case 1:
                activity.timeText.setText(labels[1]);
                activity.monthOnly = false;
                activity.months = 3;
                break;
            case 2:
                activity.timeText.setText(labels[2]);
                activity.monthOnly = false;
                activity.months = 6;
                break;
        }
        activity.onRefresh(activity.listView);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        //空实现
    }
}
