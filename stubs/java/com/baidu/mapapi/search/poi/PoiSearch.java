// Stand-in for the Baidu search SDK's PoiSearch (not served by any registry): searches the places of
// StubPoiData (name or address containing the keyword) and answers on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPoiData;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo info : StubPoiData.all()) {
			if (matches(info, option.keyword)) {
				found.add(info);
			}
		}
		deliver(page(found, option.pageNum, option.pageCapacity));
		return true;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo info : StubPoiData.all()) {
			if (matches(info, option.keyword) && (option.location == null || option.radius <= 0
					|| option.location.distanceTo(info.location) <= option.radius)) {
				found.add(info);
			}
		}
		deliver(page(found, option.pageNum, option.pageCapacity));
		return true;
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		final PoiDetailResult result = new PoiDetailResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		for (PoiInfo info : StubPoiData.all()) {
			if (info.uid.equals(option.uid)) {
				result.error = SearchResult.ERRORNO.NO_ERROR;
				result.name = info.name;
				result.address = info.address;
				result.location = info.location;
				break;
			}
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetPoiDetailResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private static boolean matches(PoiInfo info, String keyword) {
		return keyword == null || info.name.contains(keyword) || info.address.contains(keyword);
	}

	private static PoiResult page(List<PoiInfo> found, int pageNum, int pageCapacity) {
		PoiResult result = new PoiResult();
		int capacity = pageCapacity > 0 ? pageCapacity : 10;
		result.totalPoiNum = found.size();
		result.totalPageNum = (found.size() + capacity - 1) / capacity;
		result.currentPageNum = pageNum;
		int from = pageNum * capacity;
		if (from >= found.size()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.pois.addAll(found.subList(from, Math.min(found.size(), from + capacity)));
		}
		return result;
	}

	private void deliver(final PoiResult result) {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
	}
}
