// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), a library that is not served
// here. Built on SwipeRefreshLayout: a pull on its one content child calls OnRefreshListener.onRefresh;
// setEnableRefresh(false) ends the spinner and turns pulling off.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The listener type is named in full: inside this class the simple name means SwipeRefreshLayout's.
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : () -> listener.onRefresh(this));
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        if (!enabled) {
            setRefreshing(false);
        }
        setEnabled(enabled);
        return this;
    }
}
