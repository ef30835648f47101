// Stand-in for the AMap search SDK's route search (it needs AMap's servers and a key): a driving query
// answers, on the main thread with code 1000, one path whose distance is the great-circle distance
// between its two points and whose duration is that distance at an urban 30 km/h.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.Places;
import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;
    private static final double METRES_PER_SECOND = 30 / 3.6;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        float distance = Places.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
        DriveRouteResult result = new DriveRouteResult(Collections.singletonList(
                new DrivePath(distance, Math.round(distance / METRES_PER_SECOND))));
        OnRouteSearchListener l = listener;
        Places.onMain(() -> {
            if (l != null) {
                l.onDriveRouteSearched(result, 1000);
            }
        });
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /** mode, passed-by points, avoided areas and road do not change the stand-in's straight path. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }
}
