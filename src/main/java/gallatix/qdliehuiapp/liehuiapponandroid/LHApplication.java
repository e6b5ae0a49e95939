/*
 * At process start, registers the crash handler first, then initialises AppState with this
 * Application.
 */
package gallatix.qdliehuiapp.liehuiapponandroid;

import android.app.Application;

public class LHApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		  CrashHandler crashHandler = CrashHandler.getInstance();  
		//注册crashHandler  
		crashHandler.init(getApplicationContext());  
		gallatix.qdliehuiapp.liehuiapponandroid.state.AppState.init(this);
	}

}
