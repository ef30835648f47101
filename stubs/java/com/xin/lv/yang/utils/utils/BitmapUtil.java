// Stand-in for com.xin.lv.yang.utils' BitmapUtil, a library that is not served here.
// Only longToTime is called: it formats a Unix time given in seconds.
package com.xin.lv.yang.utils.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapUtil {

    public static String longToTime(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
