/*
 * Copies the shop info that ShopRefreshTask loaded into ShopActivity's views. It dismisses the
 * loading dialog if one exists and requests the shop image into headImage. It then sets the text
 * fields and open status and fills the stars.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class ShopUiUpdater
  implements Runnable
{
  final ShopRefreshTask outer;

  ShopUiUpdater(ShopRefreshTask task)
  {
    this.outer = task;
  }

  @Override
  public void run()
  {
    // The null check lets this run when no dialog was shown.
    if (this.outer.outer.progressDialog != null)
      this.outer.outer.progressDialog.dismiss();
    this.outer.outer.imageLoader.display(this.outer.outer.imgSrc, this.outer.outer.headImage, AppState.imageOptions, new ShopImageCallback(this));
    this.outer.outer.shopNameView.setText(this.outer.outer.comName);
    this.outer.outer.pointView.setText(this.outer.outer.score);
    this.outer.outer.phoneView.setText(this.outer.outer.phone);
    this.outer.outer.addrView.setText(this.outer.outer.addr);
    this.outer.outer.fanweiView.setText(this.outer.outer.fanwei);
    this.outer.outer.feeView.setText(this.outer.outer.fee);
    this.outer.outer.noticeView.setText(this.outer.outer.notice);
    // Any positive comOpen means open; zero or less shows 休息中 and unchecks statusCheck.
    if (this.outer.outer.comOpen > 0)
    {
      this.outer.outer.statusText.setText("营业中");
      this.outer.outer.statusCheck.setChecked(true);
    }
    else
    {
      this.outer.outer.statusText.setText("休息中");
      this.outer.outer.statusCheck.setChecked(false);
    }
    this.outer.outer.fillStars();
  }
}
