/*
 * Reflects the result of a favorite toggle stored in collectMsg. Only a message containing 成功
 * (success) changes collection and the drawable on collectText. The message is shown as a toast in
 * every case.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.R;

class FavoriteUiUpdater
  implements Runnable
{
  final FavoriteToggleTask task;

  FavoriteUiUpdater(FavoriteToggleTask task)
  {
    this.task = task;
  }

  @Override
  public void run()
  {
    if ((this.task.activity.collectMsg != null) && (this.task.activity.collectMsg.contains("成功")))
    {
      // A success message that also contains 删除 (delete) sets collection to 0 with shoucang_xin.
      // Any other success sets it to 1 with shoucang_white.
      if (this.task.activity.collectMsg.contains("删除"))
      {
        this.task.activity.collection = 0;
        this.task.activity.collectText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.task.activity.resources.getDrawable(R.drawable.shoucang_xin), null);
      }
      else
      {
        this.task.activity.collection = 1;
        this.task.activity.collectText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.task.activity.resources.getDrawable(R.drawable.shoucang_white), null);
      }
    }
    Toast.makeText(this.task.activity, this.task.activity.collectMsg, Toast.LENGTH_SHORT).show();
  }
}
