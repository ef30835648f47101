// Stand-in for WeChat's sign-in server (https://api.weixin.qq.com/sns/oauth2/access_token), which cannot be had
// here and which is another host than the shop server stand-in that the JVM's proxy setting reaches. It answers
// the code that WeChat handed to wxapi.WXEntryActivity, in the shape of that endpoint's JSON reply, for a stand-in
// WeChat account: its openid is made once per install and kept in the app's preferences, each code gets a fresh
// access token; an empty code is refused as WeChat refuses an invalid one. Nothing leaves the device.
package wxserver;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class OAuth2 {
    private static final int EXPIRES_IN_SECONDS = 7200;

    private OAuth2() {
    }

    /** The reply to access_token?appid=..&secret=..&code=..&grant_type=authorization_code for this code. */
    public static String accessToken(Context context, String code) {
        JSONObject answer = new JSONObject();
        try {
            if (code == null || code.isEmpty()) {
                return answer.put("errcode", 40029).put("errmsg", "invalid code").toString();
            }
            SharedPreferences prefs = context.getSharedPreferences("wx_stand_in", Context.MODE_PRIVATE);
            String openId = prefs.getString("openid", null);
            if (openId == null) {
                openId = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27);
                prefs.edit().putString("openid", openId).apply();
            }
            return answer.put("access_token", UUID.randomUUID().toString().replace("-", ""))
                    .put("expires_in", EXPIRES_IN_SECONDS)
                    .put("openid", openId)
                    .put("scope", "snsapi_userinfo")
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
