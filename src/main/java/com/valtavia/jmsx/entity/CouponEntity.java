/*
 * Coupon as Gson reads it. It is parcelable through GsonParcelable and is also held as a plain
 * field in OrderEntity.ListBean.
 */
package com.valtavia.jmsx.entity;

/*优惠券*/
public class CouponEntity extends GsonParcelable {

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

    public static final Creator<CouponEntity> CREATOR = creator(CouponEntity.class);
}
