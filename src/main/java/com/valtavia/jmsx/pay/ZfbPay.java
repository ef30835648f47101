package com.valtavia.jmsx.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;

import java.util.Map;

/**
 * Alipay payment: runs PayTask off the main thread and sends its result map, as JSON text, to the
 * handler with the given what.
 */
public class ZfbPay {

    public static void pay(final Activity activity, final String orderInfo, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = handler.obtainMessage(what);
                msg.obj = new JSONObject(result).toString();
                handler.sendMessage(msg);
            }
        }).start();
    }
}
