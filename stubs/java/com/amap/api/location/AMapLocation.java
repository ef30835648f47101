// Stand-in for the AMap location SDK's fix: the device's position, with the city, province, city code
// and description ("在<place>附近") of the nearest place in stubs/resources/amap/places.json; or an
// error code (12 no permission, 13 no position) with its info.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.Places;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private String city = "";
    private String province = "";
    private String cityCode = "";
    private String description = "";

    AMapLocation(Location fix) {
        super(fix);
        errorCode = 0;
        errorInfo = "success";
        Places.Place place = Places.nearest(fix.getLatitude(), fix.getLongitude());
        city = place.city;
        province = place.province;
        cityCode = place.cityCode;
        description = "在" + place.name + "附近";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDescription() {
        return description;
    }
}
