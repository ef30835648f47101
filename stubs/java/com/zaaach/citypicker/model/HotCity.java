// Stand-in for CityPicker's HotCity (com.zaaach.citypicker.model), a library that is not served here.
package com.zaaach.citypicker.model;

public class HotCity extends City {

    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
