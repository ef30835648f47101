/*
 * Checkout order built from the order_list response and then edited in place through its setters:
 * address, delivery times, per-shop lists, totals, and the two strings cart_id_str and
 * shopInformationId. It extends GsonParcelable, so the whole tree, nested beans included, is
 * written as one JSON string when it goes in an Intent and is rebuilt on the other side. Because
 * of this, the nested classes need not be Parcelable themselves. The per-shop ListBean adds a
 * local couponEntity, which travels in the same JSON.
 */
package com.valtavia.jmsx.entity;

import java.util.List;

/*结算订单 (order/order_list)*/
public class OrderEntity extends GsonParcelable {

    private int one_status;
    private AddressBean address;
    private List<TimeInfo> estimate;
    private List<ListBean> list;
    private List<SendinfoBean> sendinfo;
    /**
     * Has a setter but no getter here, yet its value still goes into the parcel JSON.
     */
    private String sum_send_price;
    /**
     * A double, unlike sum_send_price; a missing key leaves it at 0.0.
     */
    private double sum_price;
    /**
     * Set through setters and kept across parceling, because Gson writes every non-transient
     * field.
     */
    private String cart_id_str;
    private String shopInformationId;

    public int getOne_status() {
        return one_status;
    }

    public void setOne_status(int one_status) {
        this.one_status = one_status;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<TimeInfo> getEstimate() {
        return estimate;
    }

    public void setEstimate(List<TimeInfo> estimate) {
        this.estimate = estimate;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<SendinfoBean> getSendinfo() {
        return sendinfo;
    }

    public void setSum_send_price(String sum_send_price) {
        this.sum_send_price = sum_send_price;
    }

    public double getSum_price() {
        return sum_price;
    }

    public void setSum_price(double sum_price) {
        this.sum_price = sum_price;
    }

    public String getCart_id_str() {
        return cart_id_str;
    }

    public void setCart_id_str(String cart_id_str) {
        this.cart_id_str = cart_id_str;
    }

    public String getShopInformationId() {
        return shopInformationId;
    }

    public void setShopInformationId(String shopInformationId) {
        this.shopInformationId = shopInformationId;
    }

    /**
     * Creator from GsonParcelable; the rebuilt order is a new object tree, so changes made on one
     * side after parceling do not reach the other.
     */
    public static final Creator<OrderEntity> CREATOR = creator(OrderEntity.class);

    /*收货地址*/
    public static class AddressBean {
        private String id;
        private String address;
        private String menpai;
        private String user_name;
        private String phone;
        /**
         * Has a setter but no getter; its value leaves this object only through Gson
         * serialization.
         */
        private String expected_service;

        public String getId() {
            return id;
        }

        public String getAddress() {
            return address;
        }

        public String getMenpai() {
            return menpai;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setExpected_service(String expected_service) {
            this.expected_service = expected_service;
        }
    }

    /*一个店铺的商品*/
    public static class ListBean {
        private StoreInfoBean store_info;
        /**
         * Declared as Object, so Gson fills it with whatever JSON shape arrives: a map for an
         * object, a list for an array, a Double for a number, a String, or null.
         */
        private Object coupon;
        private String weight_price;
        private String total_num;
        /**
         * A boxed Double, so it is null when the key is missing, and unboxing it then throws
         * NullPointerException.
         */
        private Double total_price;
        private List<SonListBean> son_list;
        /*本地: 选择的优惠券*/
        private CouponEntity couponEntity;

        public StoreInfoBean getStore_info() {
            return store_info;
        }

        public Object getCoupon() {
            return coupon;
        }

        public String getWeight_price() {
            return weight_price;
        }

        public String getTotal_num() {
            return total_num;
        }

        public Double getTotal_price() {
            return total_price;
        }

        public List<SonListBean> getSon_list() {
            return son_list;
        }

        public CouponEntity getCouponEntity() {
            return couponEntity;
        }

        /**
         * Held in the same object as the server fields, so it is written into the parcel JSON as
         * plain fields and comes back when the order is rebuilt.
         */
        public void setCouponEntity(CouponEntity couponEntity) {
            this.couponEntity = couponEntity;
        }

        public static class StoreInfoBean {
            private String id;
            private String logo;
            private String shop_name;

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getShop_name() {
                return shop_name;
            }
        }

        public static class SonListBean {
            private String id;
            private String shop_information_id;
            private String shop_num;
            /**
             * An int, unlike the String counts around it; a non-numeric value in the JSON makes
             * Gson fail the whole parse.
             */
            private int team_num;
            private String imgurl;
            private String shopname;
            private String money;
            private String brief;

            public String getId() {
                return id;
            }

            public String getShop_information_id() {
                return shop_information_id;
            }

            public String getShop_num() {
                return shop_num;
            }

            public int getTeam_num() {
                return team_num;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getShopname() {
                return shopname;
            }

            public String getMoney() {
                return money;
            }

            public String getBrief() {
                return brief;
            }
        }
    }

    /*配送费*/
    public static class SendinfoBean {
        /**
         * One delivery fee per entry; adding the entries up is left to callers.
         */
        private double send_money;

        public double getSend_money() {
            return send_money;
        }
    }
}
