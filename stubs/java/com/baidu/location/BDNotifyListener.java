// Stand-in for the Baidu location SDK's BDNotifyListener (not served by any registry): callback for a
// position reminder; only the overridden onNotify is needed.
package com.baidu.location;

public abstract class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {
	}
}
