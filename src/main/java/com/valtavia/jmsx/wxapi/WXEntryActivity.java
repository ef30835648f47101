package com.valtavia.jmsx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtavia.jmsx.pay.WXPay;

import org.json.JSONException;
import org.json.JSONObject;

import wxserver.OAuth2;

/**
 * Started by WeChat with the result of a sign-in. On success the code is exchanged for the
 * user's openid and the listener set with setOnBackText gets ("0", openid); otherwise it gets the
 * error code alone.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static OnBackTextListener onBackTextListener;
    private IWXAPI api;

    public static void setOnBackText(OnBackTextListener listener) {
        onBackTextListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXPay.APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                getOpenId(((SendAuth.Resp) resp).code);
            } else {
                back(String.valueOf(resp.errCode));
            }
        }
        finish();
    }

    /** Exchanges the code for the openid at WeChat's sns/oauth2/access_token, here its stand-in wxserver.OAuth2. */
    private void getOpenId(String code) {
        try {
            JSONObject json = new JSONObject(OAuth2.accessToken(this, code));
            String openId = json.optString("openid");
            if (openId.isEmpty()) {
                back(String.valueOf(json.optInt("errcode", BaseResp.ErrCode.ERR_COMM)));
            } else {
                back("0", openId);
            }
        } catch (JSONException e) {
            back(String.valueOf(BaseResp.ErrCode.ERR_COMM));
        }
    }

    /** Calls the listener on the main thread, as the sign-in screens update their views. */
    private static void back(final String... values) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onBackTextListener != null) {
                    onBackTextListener.get(values);
                }
            }
        });
    }

    public interface OnBackTextListener {
        void get(String... values);
    }
}
