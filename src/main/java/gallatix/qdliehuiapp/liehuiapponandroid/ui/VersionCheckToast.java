package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class VersionCheckToast
  implements Runnable
{
  final SettingsRefreshTask outer;

  VersionCheckToast(SettingsRefreshTask paramSettingsRefreshTask)
  {
    this.outer = paramSettingsRefreshTask;
  }

  @Override
  public void run()
  {
    // Uses the versionId that SettingsRefreshTask fetched just before posting this. A newer
    // version shows the update hint; otherwise the up-to-date toast.
    if (this.outer.outer.hasNewerVersion(this.outer.outer.versionId))
    {
      Toast.makeText(this.outer.outer, "您的版本不是最新版本,建议去应用市场获取最新版", 0).show();
      return;
    }
    Toast.makeText(this.outer.outer, "已经是最新版本，无需更新", 0).show();
  }
}
