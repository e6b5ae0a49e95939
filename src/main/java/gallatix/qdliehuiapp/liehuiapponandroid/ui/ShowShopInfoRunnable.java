/*
 * UI step for LoadShopInfoRunnable: it closes the progress dialog if there is one, starts loading
 * shopImgUrl into headImage, and makes a tap on personalStateText open the dialer for the shop.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class ShowShopInfoRunnable implements Runnable
{
    final LoadShopInfoRunnable parent;

    public void run()
    {
        if(parent.activity.progressDialog != null)
            parent.activity.progressDialog.dismiss();
        // The image request and the click listener are both set up only after loadShopInfo has
        // returned and the progress dialog has closed.
        parent.activity.imageLoader.display(parent.activity.shopImgUrl, parent.activity.headImage, AppState.imageOptions, new ShopImageCallback(null));
        parent.activity.personalStateText.setOnClickListener(new ShopInfoClickListener(this));
    }

    ShowShopInfoRunnable(LoadShopInfoRunnable parent)
    {
        this.parent = parent;
    }
}
