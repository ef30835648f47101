// Stand-in for Android-PickerView 4's OnOptionsSelectListener (com.bigkoo.pickerview.listener), a
// library that is not served here: the positions picked on the three wheels.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
