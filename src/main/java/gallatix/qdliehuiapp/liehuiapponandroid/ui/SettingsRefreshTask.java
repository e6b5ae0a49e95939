/*
 * Calls fetchVersionId on SettingsActivity, then posts a VersionCheckToast through its handler to
 * report the result.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class SettingsRefreshTask
  implements Runnable
{
  final SettingsActivity outer;

  SettingsRefreshTask(SettingsActivity activity)
  {
    this.outer = activity;
  }

  @Override
  public void run()
  {
    this.outer.fetchVersionId();
    this.outer.handler.post(new VersionCheckToast(this));
  }
}
