/*
 * Bank card as Gson reads it, made parcelable as JSON text through GsonParcelable.
 */
package com.valtavia.jmsx.entity;

/*银行卡*/
public class BankEntity extends GsonParcelable {

    private String id;
    private String title;
    private String logo;
    private String bank_card;
    private String bj_color;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getBank_card() {
        return bank_card;
    }

    public String getBj_color() {
        return bj_color;
    }

    /**
     * Parcelable needs this creator to rebuild the card from the parcel's JSON string.
     */
    public static final Creator<BankEntity> CREATOR = creator(BankEntity.class);
}
