/*
 * Dialog button handler that copies the text given at construction to the system clipboard, then
 * finishes the capture activity and dismisses the dialog.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

class CaptureCopyClickListener implements DialogInterface.OnClickListener {

	final MipcaActivityCapture activity;
	private final String text;

	CaptureCopyClickListener(MipcaActivityCapture activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		ClipboardManager cm = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// 将文本内容放到系统剪贴板里。
		cm.setText(text);
		// The activity is finished only after the copy, so the clipboard already holds the text
		// when the screen closes.
		activity.finish();
		dialog.dismiss();
	}
}
