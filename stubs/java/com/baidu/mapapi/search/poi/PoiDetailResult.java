// Stand-in for the Baidu search SDK's PoiDetailResult (not served by any registry): needed by the listener
// interface only; the app asks for no place details.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	/**
	 * Always null here, while the SDK's detail result carries the place's name and address.
	 */
	public String getName() {
		return null;
	}

	public String getAddress() {
		return null;
	}
}
