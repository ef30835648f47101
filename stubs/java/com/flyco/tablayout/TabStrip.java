// Part of the FlycoTabLayout stand-in (com.flyco.tablayout), a library that is not served here:
// a row of title tabs that puts one fragment per tab into a container and shows the tapped tab's one.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

abstract class TabStrip extends LinearLayout {

    final List<TextView> tabs = new ArrayList<>();
    int current;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void setTabs(List<String> titles, FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            // Tapping only switches the tab and fragment here; the library's layouts also report
            // the tap to an OnTabSelectListener, which this stub gives no way to set.
            tab.setOnClickListener(v -> setCurrentTab(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        fragmentManager = activity.getSupportFragmentManager();
        this.fragments = fragments;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerViewId, fragment).hide(fragment);
        }
        transaction.commit();
        setCurrentTab(0);
    }

    public void setCurrentTab(int index) {
        current = index;
        for (int i = 0; i < tabs.size(); i++) {
            style(tabs.get(i), i == index);
        }
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == index) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commit();
        }
    }

    abstract void style(TextView tab, boolean selected);
}
