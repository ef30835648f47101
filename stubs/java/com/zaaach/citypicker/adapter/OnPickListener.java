// Stand-in for CityPicker's OnPickListener (com.zaaach.citypicker.adapter), a library that is not served here.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {

    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
