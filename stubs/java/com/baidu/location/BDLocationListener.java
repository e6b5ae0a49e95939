// Stand-in for the Baidu location SDK's BDLocationListener (not served by any registry): the callbacks
// LocationClient calls on the main thread.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
