// Replacement for Baidu's PoiSortType (SDK not available): list order or nearest first.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive, distance_from_near_to_far
}
