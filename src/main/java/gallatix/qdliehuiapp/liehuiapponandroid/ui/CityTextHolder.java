/*
 * Holds the title and subtitle TextViews of one row for CityListController, together with a
 * reference to that controller.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.TextView;

class CityTextHolder {
    TextView title;
    TextView subtitle;
    final CityListController controller;

    CityTextHolder(CityListController controller) {
        this.controller = controller;
    }
}
