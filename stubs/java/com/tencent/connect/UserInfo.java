// Stand-in for the QQ open SDK's profile request (see com.tencent.tauth.Tencent): for a valid session it
// answers, on the main thread, the stand-in account's profile, named after its openid, without a picture.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!token.isSessionValid()) {
            main.post(() -> listener.onError(new UiError(100030, "no valid session", null)));
            return;
        }
        String openId = token.getOpenId();
        JSONObject profile = new JSONObject();
        try {
            profile.put("ret", 0)
                    .put("msg", "")
                    .put("nickname", "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)))
                    .put("gender", "")
                    .put("figureurl_qq_1", "")
                    .put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onComplete(profile));
    }
}
