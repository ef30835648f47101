// Stand-in for the JPush SDK (its push service cannot be had here): calls are accepted, nothing is sent.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
