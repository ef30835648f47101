/*
 * Home-page data as Gson builds it from the index response: customer-service contacts, three
 * groups of banner pictures, today's special offers, markets with a preview of their goods, and
 * popular shops. Each nested static class matches one JSON object, and each field name is the JSON
 * key itself, so renaming a field changes what Gson reads and writes. Only MarketBean.ListBean is
 * parcelable, through GsonParcelable; the other classes have getters only.
 */
package com.valtavia.jmsx.entity;

import java.util.List;

/*首页 (Index/index)*/
public class IndexEntity {

    /**
     * Like every object and list field here, this stays null when its key is absent from the JSON,
     * so callers must check before reading through it.
     */
    private KefuInfoBean kefu_info;
    private BannerBean banner;
    private List<SpecialOfferBean> special_offer;
    private List<MarketBean> market;
    private List<ShopInformationBean> shop_information;

    public KefuInfoBean getKefu_info() {
        return kefu_info;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public List<SpecialOfferBean> getSpecial_offer() {
        return special_offer;
    }

    public List<MarketBean> getMarket() {
        return market;
    }

    public List<ShopInformationBean> getShop_information() {
        return shop_information;
    }

    /*客服*/
    public static class KefuInfoBean {
        private String tel;
        private String work_time;
        private String weixin;

        public String getTel() {
            return tel;
        }

        public String getWork_time() {
            return work_time;
        }

        public String getWeixin() {
            return weixin;
        }
    }

    /*轮播和广告图*/
    public static class BannerBean {
        /**
         * Three separate picture lists; any one of them may be null or empty without affecting the
         * others.
         */
        private List<BannerPic> banner_in;
        private List<BannerPic> banner_tail;
        private List<BannerPic> banner_top;

        public List<BannerPic> getBanner_in() {
            return banner_in;
        }

        public List<BannerPic> getBanner_tail() {
            return banner_tail;
        }

        public List<BannerPic> getBanner_top() {
            return banner_top;
        }

        /**
         * One picture type shared by all three banner lists.
         */
        public static class BannerPic {
            private String icon;
            private String url;
            /*1-6: 点击后打开的页面*/
            private String type;
            private String link_id;

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            public String getType() {
                return type;
            }

            public String getLink_id() {
                return link_id;
            }
        }
    }

    /*今日特价*/
    public static class SpecialOfferBean {
        private String icons;
        private String shopname;
        private String open_pifa;
        private String team_price;
        private String team_num;
        /**
         * Prices stay strings as they are in the JSON; any arithmetic has to parse them first, and
         * a malformed value fails at that point, not during Gson parsing.
         */
        private String now_money;
        private String money;
        private String shop_information_id;

        public String getIcons() {
            return icons;
        }

        public String getShopname() {
            return shopname;
        }

        public String getOpen_pifa() {
            return open_pifa;
        }

        public String getTeam_price() {
            return team_price;
        }

        public String getTeam_num() {
            return team_num;
        }

        public String getNow_money() {
            return now_money;
        }

        public String getMoney() {
            return money;
        }

        public String getShop_information_id() {
            return shop_information_id;
        }
    }

    /*市场*/
    public static class MarketBean {
        private String id;
        private String img;
        /**
         * Parsed as a float; a missing key leaves it at 0.
         */
        private float start;
        private String market_name;
        private String address;
        /**
         * Coordinates are kept as strings, so code that needs numbers must parse them, and a blank
         * value fails there.
         */
        private String latitude;
        private String longitude;
        private String juli;
        private String min_money;
        /**
         * Goods shown for this market; null when the key is missing.
         */
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public float getStart() {
            return start;
        }

        public String getMarket_name() {
            return market_name;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getJuli() {
            return juli;
        }

        public String getMin_money() {
            return min_money;
        }

        public List<ListBean> getList() {
            return list;
        }

        /*市场中的商品*/
        public static class ListBean extends GsonParcelable {
            /**
             * This is a different type from CartEntity.ListBean and MarketListEntity.ListBean,
             * despite the same simple name, so imports must name the right outer class.
             */
            private String id;
            private String shop_logo;
            private String shopname;
            private String money;
            private String shop_information_id;

            public String getId() {
                return id;
            }

            public String getShop_logo() {
                return shop_logo;
            }

            public String getShopname() {
                return shopname;
            }

            public String getMoney() {
                return money;
            }

            public String getShop_information_id() {
                return shop_information_id;
            }

            /**
             * Lets a single goods item go in an Intent: GsonParcelable writes it as JSON and reads
             * it back as a MarketBean.ListBean.
             */
            public static final Creator<ListBean> CREATOR = creator(ListBean.class);
        }
    }

    /*热门店铺*/
    public static class ShopInformationBean {
        private String id;
        private String shop_logo;
        private String shop_name;
        private String business_hours;
        /**
         * A float, like MarketBean.start; a missing key leaves it at 0.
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

        public String getBusiness_hours() {
            return business_hours;
        }

        public float getStart() {
            return start;
        }
    }
}
