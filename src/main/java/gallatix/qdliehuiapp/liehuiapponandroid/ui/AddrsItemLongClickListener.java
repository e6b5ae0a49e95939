/*
 * Long-pressing an address opens a delete confirmation dialog; confirm passes the pressed position
 * to AddrsDeleteConfirmListener, and cancel just dismisses.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class AddrsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AddrsActivity activity;

    AddrsItemLongClickListener(AddrsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("删除").setMessage("确认删除吗？");
        builder.setPositiveButton("确定", new AddrsDeleteConfirmListener(this, adapterView, position))
                .setNegativeButton("取消", new AddrsDeleteCancelListener(this)).show();
        // Returning true consumes the long press, so the plain item click, which selects the
        // address and closes the screen, does not also fire.
        return true;
    }
}
