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
		// Each search rereads StubPoiData, so changes to stub.poi or places.txt show up on the
		// next call; the SDK searches Baidu's online service instead.
		for (PoiInfo info : StubPoiData.all()) {
			if (matches(info, option.keyword)) {
				found.add(info);
			}
		}
		deliver(page(found, option.pageNum));
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private static boolean matches(PoiInfo info, String keyword) {
		return keyword == null || info.name.contains(keyword) || info.address.contains(keyword);
	}

	/** Page pageNum of 10 places. */
	private static PoiResult page(List<PoiInfo> found, int pageNum) {
		PoiResult result = new PoiResult();
		int capacity = 10;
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
