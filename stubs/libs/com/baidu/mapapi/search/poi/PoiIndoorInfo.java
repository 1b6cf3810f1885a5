// Replacement for Baidu's PoiIndoorInfo (SDK not available): an indoor place (no indoor data here).
package com.baidu.mapapi.search.poi;

public class PoiIndoorInfo {
}
