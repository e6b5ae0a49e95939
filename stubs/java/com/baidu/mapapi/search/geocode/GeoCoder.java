// Stand-in for the Baidu search SDK's GeoCoder (not served by any registry): reverse geocoding over the
// places of StubPoiData within 1 km (nearest first; address = nearest one's), answered on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPoiData;

import java.util.Collections;
import java.util.Comparator;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng at = option.location;
		if (at == null) {
			return false;
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		for (PoiInfo info : StubPoiData.all()) {
			if (at.distanceTo(info.location) <= 1000) {
				result.poiList.add(info);
			}
		}
		Collections.sort(result.poiList, new Comparator<PoiInfo>() {
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(at.distanceTo(a.location), at.distanceTo(b.location));
			}
		});
		// With no place within 1000 m, the result has no address at all, while the SDK's reverse
		// geocoding still returns an address for the point itself.
		if (result.poiList.isEmpty()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.address = result.poiList.get(0).address;
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
