package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class AddrsLoadTask implements Runnable {
    final AddrsActivity activity;

    AddrsLoadTask(AddrsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList list = activity.fetchAddresses();
        activity.handler.post(new AddressListUpdater(this, list));
    }
}
