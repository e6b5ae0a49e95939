// Stand-in for the Baidu search SDK's GeoCodeResult (not served by any registry): needed by the listener
// interface only; the stand-in GeoCoder does no forward geocoding.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
