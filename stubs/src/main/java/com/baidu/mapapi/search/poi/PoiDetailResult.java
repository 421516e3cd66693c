// Stand-in for Baidu's com.baidu.mapapi.search.poi.PoiDetailResult: only a listener parameter
// type; the stand-in makes no detail searches.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private PoiDetailResult() {
        super(ERRORNO.RESULT_NOT_FOUND);
    }
}
