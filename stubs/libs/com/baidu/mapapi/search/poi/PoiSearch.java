// Replacement for Baidu's PoiSearch (SDK not available): searches the small place list below (central
// Chengdu) by keyword in name or address and by distance from a centre; answers on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearch {
    private static final String[] PLACES = {
            "天府广场|锦江区人民南路一段86号|30.6574|104.0659",
            "人民公园|青羊区少城路12号|30.6598|104.0563",
            "春熙路步行街|锦江区春熙路|30.6551|104.0786",
            "宽窄巷子|青羊区长顺上街127号|30.6636|104.0535",
            "文殊院|青羊区文殊院街66号|30.6745|104.0718",
            "武侯祠|武侯区武侯祠大街231号|30.6462|104.0480",
            "锦里古街|武侯区武侯祠大街231号附1号|30.6452|104.0497",
            "杜甫草堂|青羊区青华路37号|30.6600|104.0290",
            "九眼桥|锦江区滨江东路|30.6410|104.0880",
            "华西坝|武侯区人民南路三段|30.6410|104.0630",
            "骡马市地铁站|青羊区骡马市街|30.6690|104.0660",
            "新南门汽车站|锦江区新南路|30.6420|104.0790",
            "成都东站|成华区邛崃山路333号|30.6290|104.1410",
            "火车北站|金牛区二环路北二段|30.6960|104.0730",
            "人民南路停车场|锦江区人民南路一段|30.6560|104.0655",
            "顺城街加油站|青羊区顺城大街|30.6630|104.0700",
            "盐市口洗车中心|锦江区东御街|30.6580|104.0720",
            "红星路汽车美容店|锦江区红星路三段|30.6590|104.0820",
            "省体育馆停车场|武侯区人民南路三段|30.6320|104.0670",
            "抚琴汽车维修站|金牛区抚琴西路|30.6790|104.0440",
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        final List<PoiInfo> found = new ArrayList<>();
        for (String row : PLACES) {
            String[] f = row.split("\\|");
            PoiInfo poi = new PoiInfo();
            poi.name = f[0];
            poi.address = f[1];
            poi.location = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
            boolean named = option.keyword == null || poi.name.contains(option.keyword) || poi.address.contains(option.keyword);
            if (named && distance(option.location, poi.location) <= option.radius) {
                found.add(poi);
            }
        }
        // Comprehensive order here is just the table order, while Baidu ranks such results on its
        // servers.
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, (a, b) -> Double.compare(distance(option.location, a.location), distance(option.location, b.location)));
        }
        // Page numbers below 1 act as page 1 here, unlike Baidu, whose pages count from 0.
        int from = (Math.max(option.pageNum, 1) - 1) * option.pageCapacity;
        final PoiResult result = new PoiResult();
        if (from < found.size()) {
            result.allPoi = new ArrayList<>(found.subList(from, Math.min(from + option.pageCapacity, found.size())));
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        // Always true here, even when nothing matches; Baidu's method returns false when the
        // request cannot be sent.
        return true;
    }

    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
