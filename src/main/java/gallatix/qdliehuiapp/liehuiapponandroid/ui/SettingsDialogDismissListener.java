package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

class SettingsDialogDismissListener
  implements DialogInterface.OnClickListener
{
  final SettingsActivity outer;

  SettingsDialogDismissListener(SettingsActivity paramSettingsActivity)
  {
    this.outer = paramSettingsActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only closes the dialog. The held activity reference is not used here.
    paramDialogInterface.dismiss();
  }
}
