/*
 * Delivery address as Gson reads it, with getters only. It extends GsonParcelable, so it can be
 * put in an Intent as JSON text.
 */
package com.valtavia.jmsx.entity;

import com.google.gson.annotations.SerializedName;

/*收货地址*/
public class AddressEntity extends GsonParcelable {

    private String id;
    private int status;
    private String address;
    private String menpai;
    private String user_name;
    private String phone;
    private String sex;
    private String province;
    private String city;
    private String area;
    private String street;
    /**
     * The JSON key is "default", which is a Java keyword, so the field has a different name and
     * this annotation maps the key to it.
     */
    @SerializedName("default")
    private String defaultX;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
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

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getStreet() {
        return street;
    }

    public String getDefaultX() {
        return defaultX;
    }

    /**
     * Creator from GsonParcelable: reading rebuilds a new AddressEntity from the JSON that
     * writeToParcel wrote.
     */
    public static final Creator<AddressEntity> CREATOR = creator(AddressEntity.class);
}
