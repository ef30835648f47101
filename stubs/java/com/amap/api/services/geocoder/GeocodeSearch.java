// Stand-in for the AMap search SDK's geocoding (it needs AMap's servers and a key): the address text is
// matched against the places of stubs/resources/amap/places.json, finest level first (the place's name
// or address in the text, then its district, city, province), and the point of the first place found
// at the best level is answered on the main thread with code 1000; no match answers an empty list.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.Places;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String text = query.locationName;
        Places.Place best = null;
        int bestLevel = 0;
        for (Places.Place p : Places.all()) {
            int level = text.contains(p.name) || text.contains(p.address) ? 4
                    : text.contains(p.district) ? 3
                    : text.contains(p.city) ? 2
                    : text.contains(p.province) ? 1 : 0;
            if (p.inCity(query.city) && level > bestLevel) {
                best = p;
                bestLevel = level;
            }
        }
        List<GeocodeAddress> addresses = new ArrayList<>();
        if (best != null) {
            addresses.add(new GeocodeAddress(new LatLonPoint(best.lat, best.lng)));
        }
        GeocodeResult result = new GeocodeResult(addresses);
        OnGeocodeSearchListener l = listener;
        Places.onMain(() -> {
            if (l != null) {
                l.onGeocodeSearched(result, 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int code);

        void onRegeocodeSearched(RegeocodeResult result, int code);
    }
}
