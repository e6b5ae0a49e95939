/*
 * Dismisses the dialog whichever button was pressed. The stored MyZujisActivity is not read in
 * onClick.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

class ZujiDialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    final MyZujisActivity activity;

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    ZujiDialogDismissListener(MyZujisActivity activity)
    {
        this.activity = activity;
    }
}
