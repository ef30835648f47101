/*
 * Place search result with a title, a snippet and coordinates, made Parcelable by hand rather than
 * through GsonParcelable. writeToParcel and the Parcel constructor must use the same order: the
 * two strings, then latitude, then longitude.
 */
package com.valtavia.jmsx.entity;

import android.os.Parcel;
import android.os.Parcelable;

/*地点搜索结果*/
public class SearchInfo implements Parcelable {

    private String title;
    private String snippet;
    private double latitude;
    private double longitude;

    public SearchInfo(String title, String snippet, double latitude, double longitude) {
        this.title = title;
        this.snippet = snippet;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected SearchInfo(Parcel in) {
        // Java evaluates arguments left to right, so these reads follow the order used in
        // writeToParcel; swapping the two doubles here would swap latitude and longitude with no
        // error.
        this(in.readString(), in.readString(), in.readDouble(), in.readDouble());
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be made in the Parcel constructor as well.
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<SearchInfo> CREATOR = new Creator<SearchInfo>() {
        @Override
        public SearchInfo createFromParcel(Parcel in) {
            return new SearchInfo(in);
        }

        @Override
        public SearchInfo[] newArray(int size) {
            // Parcelable uses this typed array when arrays of SearchInfo are read from a parcel.
            return new SearchInfo[size];
        }
    };
}
