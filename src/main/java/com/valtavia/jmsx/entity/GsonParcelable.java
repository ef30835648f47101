/*
 * Makes subclasses Parcelable by writing each one as a single JSON string with Gson. creator then
 * reads that string back into a new instance of the class it was given.
 */
package com.valtavia.jmsx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/*放进 Intent 的实体: 以 Gson 的 JSON 文本写入 Parcel, 嵌套的列表和对象一并带上*/
public abstract class GsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson uses this object's runtime class, so subclass fields and nested objects are written
        // too.
        dest.writeString(new Gson().toJson(this));
    }

    static <T> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Array.newInstance makes an array of the real element type, so the cast to T[]
                // holds.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
