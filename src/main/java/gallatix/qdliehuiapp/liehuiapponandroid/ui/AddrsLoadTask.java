/*
 * Fetches the address list off the UI thread, then posts an AddressUiUpdater through the
 * activity's handler so the list is shown on the UI thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class AddrsLoadTask extends AddressLoader {

    AddrsLoadTask(AddrsActivity activity) {
        super(activity);
    }

    @Override
    public void run() {
        ArrayList list = activity.fetchAddresses();
        activity.handler.post(new AddressUiUpdater(this, list));
    }
}
