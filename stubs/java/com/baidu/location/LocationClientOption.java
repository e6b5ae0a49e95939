// Stand-in for the Baidu location SDK's LocationClientOption (not served by any registry): the settings
// a LocationClient is given; only the scan span changes the stand-in's behaviour.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType = "gcj02";
	int scanSpan;
	boolean needAddress;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between repeated fixes; below 1000 a single fix is delivered per start. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setAddrType(String addrType) {
		this.needAddress = "all".equals(addrType);
	}
}
