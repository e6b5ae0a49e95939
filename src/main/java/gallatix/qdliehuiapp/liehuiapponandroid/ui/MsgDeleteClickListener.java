package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class MsgDeleteClickListener implements DialogInterface.OnClickListener {

	final MsgActivity activity;

	MsgDeleteClickListener(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

		// deleteMsgTask runs on its own thread; the dialog closes right away, not when that thread
		// ends.
		ProgressDialog pd = ProgressDialog.show(activity, null, "正在删除..");
		Thread temp = new Thread(activity.deleteMsgTask);
		temp.start();

		// Selection mode is switched off and the whole list redrawn.
		activity.msgAdapter.selectable = false;
		activity.msgAdapter.notifyDataSetInvalidated();

		pd.dismiss();
	}
}
