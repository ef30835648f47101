/*
 * Cart data grouped by shop: each CartEntity is one shop with its totals and its items in
 * son_list, and each item is a ListBean. Both levels carry local selected and oldSelected flags.
 * Gson leaves these false when the JSON has no such keys, so the screen can keep a check state
 * beside the server data.
 */
package com.valtavia.jmsx.entity;

import java.util.List;

/*购物车: 按店铺分组*/
public class CartEntity {

    private String shop_information_id;
    private String shop_logo;
    private String shop_name;
    private String sum_youhui;
    private String sum_price;
    /**
     * Null when the JSON has no son_list key, because Gson sets nothing for missing keys.
     */
    private List<ListBean> son_list;
    /*本地选中状态*/
    private boolean selected;
    /**
     * Changed only through setOldSelected; nothing in this class ties it to selected.
     */
    private boolean oldSelected;

    public String getShop_information_id() {
        return shop_information_id;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getSum_youhui() {
        return sum_youhui;
    }

    public String getSum_price() {
        return sum_price;
    }

    public List<ListBean> getSon_list() {
        return son_list;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getOldSelected() {
        return oldSelected;
    }

    public void setOldSelected(boolean oldSelected) {
        this.oldSelected = oldSelected;
    }

    /*购物车中的一件商品*/
    public static class ListBean {
        private String id;
        private String cart_id;
        private String imgurl;
        private String shopname;
        private String money;
        private String shop_num;
        private String shop_information_id;
        /**
         * These item flags are separate from the shop-level flags, and nothing here keeps the two
         * in step.
         */
        private boolean selected;
        private boolean oldSelected;

        public String getId() {
            return id;
        }

        public String getCart_id() {
            return cart_id;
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

        public String getShop_num() {
            return shop_num;
        }

        public String getShop_information_id() {
            return shop_information_id;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean getOldSelected() {
            return oldSelected;
        }

        public void setOldSelected(boolean oldSelected) {
            this.oldSelected = oldSelected;
        }
    }
}
