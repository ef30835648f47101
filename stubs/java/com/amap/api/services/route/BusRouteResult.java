// Stand-in for the AMap search SDK's BusRouteResult; only driving routes are answered (see RouteSearch).
package com.amap.api.services.route;

public class BusRouteResult {
}
