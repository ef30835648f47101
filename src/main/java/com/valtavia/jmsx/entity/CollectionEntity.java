/*
 * Favourite shop as Gson reads it from the collection list, with getters only.
 */
package com.valtavia.jmsx.entity;

/*收藏的店铺*/
public class CollectionEntity {

    private String shop_information_id;
    private String shop_logo;
    private String shop_name;
    private String min_money;
    private String business_hours;
    /**
     * Kept as a float, unlike the String fields around it; a missing key leaves it at 0.
     */
    private float start;

    public String getShop_information_id() {
        return shop_information_id;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getMin_money() {
        return min_money;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public float getStart() {
        return start;
    }
}
