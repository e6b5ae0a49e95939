/*
 * A location-notify listener whose onNotify ignores every location and distance it receives.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public class NotifyListenerStub extends BDNotifyListener {

	@Override
	public void onNotify(BDLocation location, float distance) {
	}
}
