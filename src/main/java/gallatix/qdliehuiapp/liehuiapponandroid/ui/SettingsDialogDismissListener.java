/*
 * Dialog button handler for SettingsActivity. Tapping the button it is attached to changes no
 * state and starts no activity.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

class SettingsDialogDismissListener
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;

  SettingsDialogDismissListener(SettingsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Only closes the dialog. The held activity reference is not used here.
    dialog.dismiss();
  }
}
