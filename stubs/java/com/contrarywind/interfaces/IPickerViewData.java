// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind.interfaces), a library that is
// not served here: an item that gives the text the picker wheels show for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
