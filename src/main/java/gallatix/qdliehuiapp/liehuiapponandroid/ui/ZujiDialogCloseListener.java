/*
 * Dialog button listener that dismisses the dialog for any button. Neither which nor the held
 * activity affects the result.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

class ZujiDialogCloseListener
    implements android.content.DialogInterface.OnClickListener
{

    final MyZujisActivity activity;

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    ZujiDialogCloseListener(MyZujisActivity activity)
    {
        this.activity = activity;
    }
}
