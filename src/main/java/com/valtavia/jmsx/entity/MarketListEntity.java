/*
 * Market detail response: head holds the market's own data and list holds the shops in it. Each
 * nested class matches one JSON object, with field names equal to the keys. All fields are
 * read-only, and object and list fields stay null when their key is absent.
 */
package com.valtavia.jmsx.entity;

import java.util.List;

/*市场详情: 市场信息和其中的店铺 (market/click_market)*/
public class MarketListEntity {

    private HeadBean head;
    private List<ListBean> list;

    public HeadBean getHead() {
        return head;
    }

    public List<ListBean> getList() {
        return list;
    }

    /*市场信息*/
    public static class HeadBean {
        private String market_name;
        private String icon;
        /**
         * A float; a missing key leaves it at 0.
         */
        private float start;
        /**
         * Coordinates are kept as strings; parse them before use, where a blank value fails.
         */
        private String latitude;
        private String longitude;
        private String business_hours;
        private String min_money;
        private String address;

        public String getMarket_name() {
            return market_name;
        }

        public String getIcon() {
            return icon;
        }

        public float getStart() {
            return start;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getBusiness_hours() {
            return business_hours;
        }

        public String getMin_money() {
            return min_money;
        }

        public String getAddress() {
            return address;
        }
    }

    /*市场中的店铺*/
    public static class ListBean {
        /**
         * A different type from IndexEntity.MarketBean.ListBean, despite the same simple name.
         */
        private String id;
        private String shop_logo;
        private String shop_name;
        /*1, 2, 3: 营业状态*/
        private String business_status;
        private String business_hours;
        /**
         * A float like head's start; a missing key leaves it at 0.
         */
        private float start;

        public String getId() {
            return id;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getBusiness_status() {
            return business_status;
        }

        public String getBusiness_hours() {
            return business_hours;
        }

        public float getStart() {
            return start;
        }
    }
}
