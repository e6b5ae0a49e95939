/*
 * Picks an address from the list as the receiver address. It copies the address's id, address
 * text, name and phone into the shared static AppState fields. If AppState.editor exists, it also
 * saves these values. It then closes the address screen.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.model.Address;

class AddrsItemClickListener implements AdapterView.OnItemClickListener {
    final AddrsActivity activity;

    AddrsItemClickListener(AddrsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        Address clicked = (Address) adapterView.getItemAtPosition(position);
        AppState.selectedAddressId = "" + clicked.getId();
        AppState.receiverAddress = clicked.address;
        AppState.receiverName = clicked.name;
        AppState.receiverPhone = clicked.phone;
        // Without an editor, the choice lives only in the static fields for this process.
        if (AppState.editor != null) {
            AppState.editor.putString("addrId", AppState.selectedAddressId);
            AppState.editor.putString("reciveAddr", AppState.receiverAddress);
            AppState.editor.putString("conName", AppState.receiverName);
            AppState.editor.putString("conPhone", AppState.receiverPhone);
            // commit writes the four values in one synchronous write on the UI thread, so they are
            // saved before finish runs.
            AppState.editor.commit();
        }
        activity.finish();
    }
}
