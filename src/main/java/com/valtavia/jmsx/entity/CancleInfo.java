/*
 * Reason for cancelling an order, with an id and a title; unlike most entities here, it has
 * setters and is not Parcelable.
 */
package com.valtavia.jmsx.entity;

/*取消订单的原因*/
public class CancleInfo {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
