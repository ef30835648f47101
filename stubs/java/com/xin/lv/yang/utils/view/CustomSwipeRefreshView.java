// Stand-in for com.xin.lv.yang.utils' CustomSwipeRefreshView, a library that is not served here.
// Callers use only SwipeRefreshLayout members (setOnRefreshListener, setRefreshing, setEnabled).
package com.xin.lv.yang.utils.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshView extends SwipeRefreshLayout {

    public CustomSwipeRefreshView(Context context) {
        super(context);
    }

    public CustomSwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
