// Replacement for Baidu's PoiIndoorResult (SDK not available): the type of the indoor answer (never sent here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiIndoorResult extends SearchResult {
    List<PoiIndoorInfo> arrayPoiInfo;

    public List<PoiIndoorInfo> getmArrayPoiInfo() {
        return arrayPoiInfo;
    }
}
