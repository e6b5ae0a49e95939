// Stand-in for the Baidu location SDK's LocationClientOption (not served by any registry): the settings
// a LocationClient is given; the stand-in's fixes do not depend on them.
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}
}
