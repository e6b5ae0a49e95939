// Stand-in for the Baidu search SDK's PoiCitySearchOption (not served by any registry): keyword search (the
// stand-in's places are all in one list, so the city does not narrow it), one page of 10.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String keyword;
	int pageNum;

	public PoiCitySearchOption city(String city) {
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		this.pageNum = pageNum;
		return this;
	}
}
