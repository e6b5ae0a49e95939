/*
 * Logs the user out when any dialog button is pressed. It stops Baidu push work, clears
 * UserSession and sets loginState to 0. It then opens LoginActivity and finishes the settings
 * screen.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

class LogoutClickListener
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;

  LogoutClickListener(SettingsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    PushManager.stopWork(this.activity.getApplicationContext());
    UserSession.clear();
    UserSession.loginState = 0;
    Intent intent = new Intent(this.activity, LoginActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
