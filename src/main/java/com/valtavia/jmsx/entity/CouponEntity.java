package com.valtavia.jmsx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/*优惠券*/
public class CouponEntity implements Parcelable {

    private String id;
    private String money;
    private String max_money;
    private String title;
    private String coupon_name;
    private String start;
    private String end;
    /*1-可用 2-已使用 3-已过期*/
    private int status;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getMax_money() {
        return max_money;
    }

    public String getTitle() {
        return title;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CouponEntity> CREATOR = new Creator<CouponEntity>() {
        @Override
        public CouponEntity createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), CouponEntity.class);
        }

        @Override
        public CouponEntity[] newArray(int size) {
            return new CouponEntity[size];
        }
    };
}
