package gallatix.qdliehuiapp.liehuiapponandroid;

import android.app.Activity;

/** Common base of the account screens (MyActivity, ChangePwdActivity, VIPActivity, PushSetActivity). */
public class BaseActivity extends Activity {

	/** Looks up the screen's views; subclasses override it. */
	protected void bindViews() {
	}

	/** Sets the screen's listeners; subclasses override it. */
	protected void initListeners() {
	}
}
