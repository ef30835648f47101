// Stand-in for the AMap search SDK's POI search (it needs AMap's servers and a key): the keyword is
// looked up in the name, address and district of the places of stubs/resources/amap/places.json in
// the query's city (name, city code or adcode; "" = anywhere), one page of them answered on the main
// thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.Places;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> hits = new ArrayList<>();
        for (Places.Place p : Places.all()) {
            if (p.inCity(query.city) && (p.name.contains(query.keyword) || p.address.contains(query.keyword)
                    || p.district.contains(query.keyword))) {
                hits.add(new PoiItem(new LatLonPoint(p.lat, p.lng), p.name, p.address));
            }
        }
        int from = Math.min(hits.size(), Math.max(0, query.pageNum - 1) * query.pageSize);
        int to = Math.min(hits.size(), from + query.pageSize);
        PoiResult result = new PoiResult(new ArrayList<>(hits.subList(from, to)));
        OnPoiSearchListener l = listener;
        Places.onMain(() -> {
            if (l != null) {
                l.onPoiSearched(result, 1000);
            }
        });
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
