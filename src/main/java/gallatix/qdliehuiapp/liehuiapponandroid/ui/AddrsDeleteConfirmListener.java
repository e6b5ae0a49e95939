/*
 * Handles the confirm button of the address delete dialog. It reads the Address at the
 * long-pressed position and stores its id on the owning activity. It then starts the activity's
 * delete task on a new thread and closes the dialog.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.model.Address;

class AddrsDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AddrsItemLongClickListener listener;
    private final AdapterView adapterView;
    private final int position;

    AddrsDeleteConfirmListener(AddrsItemLongClickListener listener, AdapterView adapterView, int position) {
        this.listener = listener;
        this.adapterView = adapterView;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // position was captured at long-press time, and the item is looked up only now, when
        // confirm is pressed.
        Address item = (Address) adapterView.getItemAtPosition(position);
        // This is set before the thread starts because the task is given no arguments and the id
        // is left only on the activity.
        listener.activity.deleteAddressId = "" + item.getId();
        new Thread(listener.activity.deleteTask).start();
        dialogInterface.dismiss();
    }
}
