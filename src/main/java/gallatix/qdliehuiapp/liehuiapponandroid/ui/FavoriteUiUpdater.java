package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.R;

class FavoriteUiUpdater
  implements Runnable
{
  final FavoriteRefreshTask outer;

  FavoriteUiUpdater(FavoriteRefreshTask task)
  {
    this.outer = task;
  }

  @Override
  public void run()
  {
    // Only a message containing "成功" changes state. With "删除" it marks the shop as not collected
    // (0); otherwise as collected (1). The toast shows on every path.
    if ((this.outer.outer.collectMsg != null) && (this.outer.outer.collectMsg.contains("成功")))
    {
      if (this.outer.outer.collectMsg.contains("删除"))
      {
        this.outer.outer.collection = 0;
        this.outer.outer.collectText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.outer.outer.resources.getDrawable(R.drawable.shoucang_xin), null);
      }
      else
      {
        this.outer.outer.collection = 1;
        this.outer.outer.collectText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.outer.outer.resources.getDrawable(R.drawable.shoucang_white), null);
      }
    }
    Toast.makeText(this.outer.outer, this.outer.outer.collectMsg, Toast.LENGTH_SHORT).show();
  }
}
