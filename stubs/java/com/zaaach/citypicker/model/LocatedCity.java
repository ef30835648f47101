// Stand-in for CityPicker's LocatedCity (com.zaaach.citypicker.model), a library that is not served here.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {

    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
