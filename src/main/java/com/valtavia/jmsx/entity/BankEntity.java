package com.valtavia.jmsx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/*银行卡*/
public class BankEntity implements Parcelable {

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<BankEntity> CREATOR = new Creator<BankEntity>() {
        @Override
        public BankEntity createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), BankEntity.class);
        }

        @Override
        public BankEntity[] newArray(int size) {
            return new BankEntity[size];
        }
    };
}
