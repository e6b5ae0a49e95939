/*
 * Shows one toast after SettingsRefreshTask has fetched versionId. hasNewerVersion decides between
 * advising an update from the app market and saying the app is already current.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class VersionCheckToast
  implements Runnable
{
  final SettingsRefreshTask task;

  VersionCheckToast(SettingsRefreshTask task)
  {
    this.task = task;
  }

  @Override
  public void run()
  {
    if (this.task.outer.hasNewerVersion(this.task.outer.versionId))
    {
      Toast.makeText(this.task.outer, "您的版本不是最新版本,建议去应用市场获取最新版", Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(this.task.outer, "已经是最新版本，无需更新", Toast.LENGTH_SHORT).show();
  }
}
