/*
 * Opens the dialer with activity.shopPhone filled in; ACTION_DIAL only enters the number and
 * places no call. The number is read at tap time through ShowShopInfoRunnable's parent chain.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Dials the shop's phone (loaded by loadShopInfo) from the order detail.
 */
class ShopInfoClickListener implements View.OnClickListener {
	final ShowShopInfoRunnable parent;

	ShopInfoClickListener(ShowShopInfoRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.parent.activity.startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + parent.parent.activity.shopPhone)));
	}
}
