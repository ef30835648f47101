// Stand-in for the AMap map SDK's utilities: the great-circle distance between two points.
package com.amap.api.maps;

import com.amap.api.Places;
import com.amap.api.maps.model.LatLng;

public class AMapUtils {

    /** Distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return Places.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
