/*
 * Button handler for the payment-result dialog: dismisses the dialog, opens POrderActivity, then
 * finishes the WXPayEntryActivity that showed it so the result screen leaves the back stack.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.wxapi;

import android.content.DialogInterface;
import android.content.Intent;

import gallatix.qdliehuiapp.liehuiapponandroid.ui.POrderActivity;

class OrderRedirectListener implements DialogInterface.OnClickListener {
	
	final WXPayEntryActivity activity;
	
	OrderRedirectListener(WXPayEntryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity, POrderActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
