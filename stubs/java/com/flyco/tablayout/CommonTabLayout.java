// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout), a library that is not served
// here: title tabs (the selected one coloured and underlined) that switch fragments in a container.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends TabStrip {

    /**
     * Colours are fixed here and only titles are shown; the library takes text and indicator
     * colours from the layout's tl_ attributes and also draws each entity's icons.
     */
    private static final int SELECTED = 0xFFFB5858;
    private final Paint paint = new Paint();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(SELECTED);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : tabEntities) {
            titles.add(entity.getTabTitle());
        }
        setTabs(titles, activity, containerViewId, fragments);
    }

    @Override
    void style(TextView tab, boolean selected) {
        tab.setTextColor(selected ? SELECTED : 0xFF666666);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (current < tabs.size()) {
            TextView tab = tabs.get(current);
            canvas.drawRect(tab.getLeft(), getHeight() - 2 * getResources().getDisplayMetrics().density,
                    tab.getRight(), getHeight(), paint);
        }
    }
}
