package com.valtavia.jmsx.app;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One day of the delivery-time picker, read from assets/province.json: the day's label, and for
 * each start time ("HH:mm") the end times that may follow it.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
