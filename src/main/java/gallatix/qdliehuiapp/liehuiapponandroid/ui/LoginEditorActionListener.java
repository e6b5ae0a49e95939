/*
 * Keyboard action listener that starts the login when the action id equals the login resource id
 * or is IME_NULL, the id an Enter key reports.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import gallatix.qdliehuiapp.liehuiapponandroid.R;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

	final LoginActivity activity;

	LoginEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id,
			KeyEvent keyEvent) {
		if (id == R.id.login || id == EditorInfo.IME_NULL) {
			activity.startLogin();
			// Returning true consumes the action; any other id returns false so default handling
			// runs.
			return true;
		}
		return false;
	}
}
