package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.data.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.model.Address;

class AddrsItemClickListener implements AdapterView.OnItemClickListener {
    final AddrsActivity activity;

    AddrsItemClickListener(AddrsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        Address clicked = (Address) adapterView.getItemAtPosition(position);
        AppState.addrId = "" + clicked.getId();
        AppState.reciveAddr = clicked.address;
        AppState.conName = clicked.name;
        AppState.conPhone = clicked.phone;
        if (AppState.editor != null) {
            AppState.editor.putString("addrId", AppState.addrId);
            AppState.editor.putString("reciveAddr", AppState.reciveAddr);
            AppState.editor.putString("conName", AppState.conName);
            AppState.editor.putString("conPhone", AppState.conPhone);
            AppState.editor.commit();
        }
        activity.finish();
    }
}
