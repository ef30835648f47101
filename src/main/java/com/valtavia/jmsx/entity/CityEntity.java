/*
 * City or district entry with an id, a name and a level, made parcelable as Gson JSON text through
 * GsonParcelable.
 */
package com.valtavia.jmsx.entity;

/*城市 / 地区*/
public class CityEntity extends GsonParcelable {

    private String id;
    private String name;
    private String level;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public static final Creator<CityEntity> CREATOR = creator(CityEntity.class);
}
