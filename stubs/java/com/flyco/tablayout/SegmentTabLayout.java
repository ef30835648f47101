// Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout), a library that is not served
// here: a segmented control (the selected segment filled) that switches fragments in a container.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class SegmentTabLayout extends TabStrip {

    private static final int SELECTED = 0xFFFB5858;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) getResources().getDisplayMetrics().density, SELECTED);
        frame.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(frame);
    }

    public void setTabData(String[] titles, FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        setTabs(Arrays.asList(titles), activity, containerViewId, fragments);
    }

    @Override
    void style(TextView tab, boolean selected) {
        tab.setTextColor(selected ? 0xFFFFFFFF : SELECTED);
        tab.setBackgroundColor(selected ? SELECTED : 0);
    }
}
