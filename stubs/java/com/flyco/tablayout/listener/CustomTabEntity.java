// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout.listener), a library that is
// not served here: one tab's title and icons (icons 0 = none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
