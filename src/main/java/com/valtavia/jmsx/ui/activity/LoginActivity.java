/*
 * Runs the login screen, which has two in-app modes (account with password, or phone with an SMS
 * code) plus WeChat and QQ sign-in. The account mode posts through the Retrofit API. The SMS-code,
 * third-party and bind requests post JSON through HttpUtils, and their replies come back to the
 * shared main-thread handler, chosen by the message's what code. Each successful login clears the
 * stored LoginEntity rows, inserts the new one and opens MainActivity. State is shared across
 * callbacks: LoginType picks the mode, shebei holds the device id, and loginOpenId with
 * qqOrWeiChat carry a third-party identity into the bind dialog when the server answers 205.
 */
package com.valtavia.jmsx.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.deadline.statebutton.StateButton;
import com.luck.picture.lib.permissions.RxPermissions;
import com.valtavia.jmsx.R;
import com.valtavia.jmsx.app.App;
import com.valtavia.jmsx.base.BaseActivity;
import com.valtavia.jmsx.entity.LoginEntity;
import com.valtavia.jmsx.net.Constans;
import com.valtavia.jmsx.net.HttpUtils;
import com.valtavia.jmsx.net.MyObserver;
import com.valtavia.jmsx.net.RetrofitUtils;
import com.valtavia.jmsx.net.RxHelper;
import com.valtavia.jmsx.pay.WXPay;
import com.valtavia.jmsx.util.QQUtils;
import com.valtavia.jmsx.util.SystemUtils;
import com.valtavia.jmsx.util.ToastUtils;
import com.valtavia.jmsx.util.UriUtils;
import com.valtavia.jmsx.wxapi.WXEntryActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements UMAuthListener, View.OnClickListener, TextWatcher {

    /**
     * Only the tv_1 and tv_2 taps change this, and only bt_2's permission callback reads it. A
     * value other than 0 or 1 would make bt_2 send no request at all.
     */
    private int LoginType = 0;//0:账号密码登陆、1：手机验证码登陆
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private View v_1;
    private View v_2;
    private TextView text_zhengce;
    private TextView text_xieyi;
    /**
     * A new timer is built after each successful code request, and onDestroy cancels the one held
     * here.
     */
    private MyCountDownTimer timer;

    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private LinearLayout ll_3;
    private com.deadline.statebutton.StateButton bt_1;
    private StateButton bt_2;
    private ImageView img_1, img_2, img_3, wx, qq;
    private EditText edit_1;
    private EditText edit_2;
    private EditText edit_3;
    public AMapLocationClient mLocationClient = null;
    private Tencent tencent;
    /**
     * Device id sent as tel_unique and used as the JPush alias. It stays empty until getImei runs
     * with READ_PHONE_STATE granted, and requestPermission, onRequestPermissionsResult and a
     * cancelled onActivityResult refill it.
     */
    private String shebei = "";

    @Override
    public int inflaterRootView() {
        // A stored non-empty uid means the user is already signed in, so the screen opens
        // MainActivity and finishes. The layout id is still returned so the base class can finish
        // inflating.
        if (getUid() != null && !(getUid().equals(""))) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return R.layout.activity_login;
    }

    @Override
    public void initUI() {
        hideToolbar();
        // Runs before the views are bound. If the permission is already granted, shebei is filled
        // here in time for the JPush alias set at the end of this method; if not, the alias is set
        // with an empty string.
        requestPermission();
        tv_1 = findView(R.id.tv_1);
        tv_2 = findView(R.id.tv_2);
        tv_3 = findView(R.id.tv_3);
        tv_4 = findView(R.id.tv_4);
        tv_5 = findView(R.id.tv_5);
        v_1 = findView(R.id.v_1);
        text_zhengce = findView(R.id.text_zhengce);
        text_xieyi = findView(R.id.text_xieyi);
        v_2 = findViewById(R.id.v_2);
        ll_1 = findView(R.id.ll_1);
        ll_2 = findView(R.id.ll_2);
        ll_3 = findView(R.id.ll_3);
        tv_3 = findView(R.id.tv_3);
        bt_1 = findView(R.id.bt_1);
        bt_2 = findViewById(R.id.bt_2);
        img_1 = findView(R.id.img_1);
        img_2 = findView(R.id.img_2);
        img_3 = findView(R.id.img_3);
        wx = findView(R.id.wx);
        qq = findView(R.id.qq);
        SystemUtils.setTouchDelegate(img_2, 200);
        SystemUtils.setTouchDelegate(img_3, 200);
        SystemUtils.setTouchDelegate(wx, 200);
        SystemUtils.setTouchDelegate(qq, 200);
        edit_1 = findView(R.id.edit_1);
        edit_2 = findView(R.id.edit_2);
        edit_3 = findView(R.id.edit_3);
        // The password starts masked. The img_3 toggle compares against this same singleton
        // instance to tell which state the field is in.
        edit_2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Uses whatever shebei holds at this moment, so a later permission grant does not update
        // the alias.
        JPushInterface.setAlias(this, 1, shebei);
    }

    @Override
    public void initData() {
        // Repeats the READ_PHONE_STATE request with code 6666 if it is still missing.
        // onRequestPermissionsResult ignores the request code, so either request leads to a fresh
        // getImei call.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.
                    READ_PHONE_STATE}, 6666);
        }
    }

    @Override
    public void addListeners() {
        // Every clickable view goes through the single onClick switch below.
        tv_1.setOnClickListener(this::onClick);
        tv_2.setOnClickListener(this::onClick);
        tv_3.setOnClickListener(this::onClick);
        tv_4.setOnClickListener(this::onClick);
        tv_5.setOnClickListener(this::onClick);
        bt_1.setOnClickListener(this::onClick);
        bt_2.setOnClickListener(this::onClick);
        img_2.setOnClickListener(this::onClick);
        img_3.setOnClickListener(this::onClick);
        // Only the phone/account field is watched; afterTextChanged uses it to show or hide the
        // clear icon img_2.
        edit_1.addTextChangedListener(this);
        wx.setOnClickListener(this::onClick);
        qq.setOnClickListener(this::onClick);
        text_xieyi.setOnClickListener(this::onClick);
        text_zhengce.setOnClickListener(this::onClick);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_1:
                // Asks the server to send an SMS code to the trimmed phone text. The countdown
                // starts only after the server reports success; on failure the server message is
                // shown and bt_1 stays usable.
                Map<String, Object> map = new HashMap<>();
                map.put("phone", edit_1.getText().toString().trim());
                RetrofitUtils.getApiUrl().getYzm(UriUtils.getRequestBody(map)).compose(RxHelper.observableIO2Main(this))
                        .subscribe(new MyObserver<Object>(getContext()) {
                            @Override
                            public void onSuccess(Object o) {
                                LoginActivity.this.showToast("发送成功");
                                // 60000 ms in total with a 1000 ms tick, so bt_1 counts down once
                                // a second and is disabled until onFinish.
                                timer = new MyCountDownTimer(60000, 1000);
                                timer.start();
                            }

                            @Override
                            public void onFailure(Throwable e, String errorMsg) {
                                LoginActivity.this.showToast(errorMsg);
                            }
                        });
                break;
            case R.id.bt_2:
                // Login only goes ahead once RxPermissions reports both coarse location and
                // storage as granted. If either is denied, the callback gets false and nothing
                // happens, with no message.
                RxPermissions rxPermission = new RxPermissions(this);
                rxPermission.setLogging(true);
                rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {//表示已经授权
                                    Map<String, Object> params = new HashMap<>();
                                    // Both login modes send user_type 2, and the third-party and
                                    // bind requests below send the same value.
                                    params.put("user_type", 2);
                                    switch (LoginType) {
                                        case 0:
                                            String phone = edit_1.getText().toString().trim();
                                            String pwd = edit_2.getText().toString().trim();
                                            // The check runs after trim(), so a field holding only
                                            // spaces counts as empty and stops the login before
                                            // any request.
                                            if (phone.equals("")) {
                                                ToastUtils.showToast(LoginActivity.this, "请输入电话号码");
                                                return;
                                            }
                                            if (pwd.equals("")) {
                                                ToastUtils.showToast(LoginActivity.this, "请输入密码");
                                                return;
                                            }
                                            params.put("mobile", phone);
                                            params.put("password", pwd);
                                            // Falls back to a fresh getImei call when shebei is
                                            // still empty. getImei returns "" without
                                            // READ_PHONE_STATE, so tel_unique can still be empty
                                            // here.
                                            if (!shebei.equals("")) {
                                                params.put("tel_unique", shebei);
                                            } else {
                                                params.put("tel_unique", getImei());
                                            }
                                            showLoadDialog();
                                            RetrofitUtils.getApiUrl().doLogin(UriUtils.getRequestBody(params)).compose(RxHelper.observableIO2Main(LoginActivity.this)).subscribe(new MyObserver<LoginEntity>(LoginActivity.this.getContext()) {
                                                @Override
                                                public void onSuccess(LoginEntity entity) {
                                                    ToastUtils.showToast(LoginActivity.this, "登录成功");
                                                    LoginActivity.this.hideLoadDialog();
                                                    // Deleting every LoginEntity before inserting keeps
                                                    // exactly one stored login record, the one just
                                                    // returned.
                                                    App.getDaoSession().deleteAll(LoginEntity.class);
                                                    App.getDaoSession().insert(entity);
                                                    // Opens the main screen and finishes this one, so
                                                    // Back does not return to login.
                                                    LoginActivity.this.startActivityFinish(MainActivity.class);
                                                }

                                                @Override
                                                public void onFailure(Throwable e, String errorMsg) {
                                                    LoginActivity.this.hideLoadDialog();
                                                    LoginActivity.this.showToast(errorMsg);
                                                }
                                            });


                                            break;
                                        case 1:
                                            String phone1 = edit_1.getText().toString().trim();
                                            String pwd1 = edit_3.getText().toString().trim();

                                            if (phone1.equals("")) {
                                                ToastUtils.showToast(LoginActivity.this, "请输入手机号码");
                                                return;
                                            }
                                            if (pwd1.equals("")) {
                                                ToastUtils.showToast(LoginActivity.this, "请输入验证码");
                                                return;
                                            }
                                            params.put("mobile", phone1);
                                            params.put("code", pwd1);
                                            // Unlike mode 0, this sends shebei as it is, with no
                                            // getImei fallback.
                                            params.put("tel_unique", shebei);
                                            showLoadDialog();
                                            // This mode uses HttpUtils with Gson instead of
                                            // Retrofit. The reply arrives on handler with what
                                            // 1234, which hides the loading dialog.
                                            String jsonString = gson.toJson(params);
                                            String loginUrl = Constans.BaseUrl + "public/phone_login";
                                            HttpUtils.getInstance().postJson(loginUrl, jsonString, 1234, handler);
                                            break;
                                    }


                                }
                            }
                        });

                break;
            case R.id.tv_1:
                // Switches to account mode by moving the underline, recolouring the tabs, showing
                // the password row ll_2 and hiding the code row ll_3. edit_1 is shared by both
                // modes, so what was typed in it is kept.
                LoginType = 0;
                v_1.setVisibility(View.VISIBLE);
                v_2.setVisibility(View.INVISIBLE);
                tv_1.setTextColor(getResources().getColor(R.color.mainColor));
                tv_2.setTextColor(Color.parseColor("#333333"));
                ll_2.setVisibility(View.VISIBLE);
                ll_3.setVisibility(View.GONE);
                tv_3.setText("账号");
                break;
            case R.id.tv_2:
                // Mirror of the tv_1 branch for SMS-code mode, showing ll_3 in place of ll_2.
                LoginType = 1;
                v_2.setVisibility(View.VISIBLE);
                v_1.setVisibility(View.INVISIBLE);
                tv_2.setTextColor(getResources().getColor(R.color.mainColor));
                tv_1.setTextColor(Color.parseColor("#333333"));
                ll_3.setVisibility(View.VISIBLE);
                ll_2.setVisibility(View.GONE);
                tv_3.setText("手机号");
                break;

            case R.id.tv_4:

                startActivity(ForgetPwdActivity.class);

                break;
            case R.id.tv_5:

                startActivity(RegisterActivity.class);

                break;
            case R.id.img_2:
                edit_1.setText("");
                break;
            case R.id.img_3:
                // Toggles between masked and plain text by checking identity against the two
                // singleton instances. If any other transformation were set, neither branch
                // matches and nothing changes. login_3 is shown while the text is visible and
                // login_4 while it is masked.
                TransformationMethod method = edit_2.getTransformationMethod();
                if (method == PasswordTransformationMethod.getInstance()) {
                    edit_2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_3.setImageResource(R.drawable.login_3);
                } else if (method == HideReturnsTransformationMethod.getInstance()) {
                    edit_2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_3.setImageResource(R.drawable.login_4);
                }
                break;
            case R.id.wx:
                weiChatLogin();
                break;
            case R.id.qq:
                QQLogin();
                break;
            case R.id.text_xieyi:
                // The agreement link (type 6) and the policy link (type 7) build the same request.
                // Before login getUid and getToken may return null, and org.json's put then leaves
                // that key out.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", getUid());
                    jsonObject.put("token", getToken());
                    jsonObject.put("type", 6);
                    // The reply comes back on a main-looper handler tagged JIA_CODE. On code 200,
                    // data.link_url is prefixed with Constans.IP and opened in WebViewActivity
                    // with joupCode 5. Any other code only hides the loading dialog.
                    HttpUtils.getInstance().postJson(Constans.JIA_MENG_URL, jsonObject.toString(), Constans.JIA_CODE, new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            super.handleMessage(msg);
                            String json = msg.obj.toString();
                            switch (msg.what) {
                                case Constans.JIA_CODE:
                                    hideLoadDialog();
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(json);
                                        if (jsonObject1.optInt("code") == 200) {
                                            JSONObject object = jsonObject1.optJSONObject("data");
                                            String url = object.optString("link_url");
                                            Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                                            intent.putExtra("joupCode", 5);
                                            intent.putExtra("bannerTop", Constans.IP + url);
                                            LoginActivity.this.startActivity(intent);

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    });
                    // The dialog is shown after the post is queued, and handleMessage hides it
                    // when the JIA_CODE reply arrives.
                    showLoadDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.text_zhengce:
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("uid", getUid());
                    jsonObject2.put("token", getToken());
                    jsonObject2.put("type", 7);
                    // Same flow as the agreement link, but with type 7 and joupCode 6.
                    HttpUtils.getInstance().postJson(Constans.JIA_MENG_URL, jsonObject2.toString(), Constans.JIA_CODE, new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            super.handleMessage(msg);
                            String json = msg.obj.toString();
                            switch (msg.what) {
                                case Constans.JIA_CODE:
                                    hideLoadDialog();
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(json);
                                        if (jsonObject1.optInt("code") == 200) {
                                            JSONObject object = jsonObject1.optJSONObject("data");
                                            String url = object.optString("link_url");
                                            Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                                            intent.putExtra("joupCode", 6);
                                            intent.putExtra("bannerTop", Constans.IP + url);
                                            LoginActivity.this.startActivity(intent);

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    });
                    showLoadDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Returns "" when READ_PHONE_STATE is missing, so callers can call it at any time; otherwise
     * it returns TelephonyManager's device id.
     */
    private String getImei() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager manager = ((TelephonyManager) getSystemService(this.TELEPHONY_SERVICE));
        String deviceId = manager.getDeviceId();
        return deviceId;


    }

    /**
     * The shared main-thread receiver for HttpUtils replies. msg.what picks the flow: 1234 for
     * SMS-code login, LOGIN_CODE for the bind dialog, and 36 for WeChat, QQ and UMeng openid
     * login. msg.obj must be present, since its text is parsed as JSON.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String json = msg.obj.toString();
            switch (msg.what) {
                // Handles only code 200, storing the login and opening the main screen. Other
                // codes leave everything, including any loading dialog, as it is.
                case 123:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            ToastUtils.showToast(LoginActivity.this, "登录成功");
                            String data = jsonObject.optString("data");
                            LoginEntity loginEntity = gson.fromJson(data, LoginEntity.class);
                            hideLoadDialog();
                            App.getDaoSession().deleteAll(LoginEntity.class);
                            App.getDaoSession().insert(loginEntity);
                            startActivityFinish(MainActivity.class);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // SMS-code login reply. On 200 the data object is stored as the single
                // LoginEntity. Any other code, or unparsable JSON, hides the dialog and shows the
                // server msg or a parse-error toast.
                case 1234:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            ToastUtils.showToast(LoginActivity.this, "登录成功");
                            String data = jsonObject.optString("data");
                            LoginEntity loginEntity = gson.fromJson(data, LoginEntity.class);
                            hideLoadDialog();
                            App.getDaoSession().deleteAll(LoginEntity.class);
                            App.getDaoSession().insert(loginEntity);
                            startActivityFinish(MainActivity.class);

                        } else {
                            hideLoadDialog();
                            ToastUtils.showToast(LoginActivity.this, jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideLoadDialog();
                        ToastUtils.showToast(LoginActivity.this, "数据解析错误");
                    }

                    break;
                // Bind-dialog reply. The server msg is shown whatever the code. On 200 the user is
                // stored and the main screen opens; on any other code RegisterActivity opens on
                // top of this screen.
                case Constans.LOGIN_CODE:
                    hideLoadDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        ToastUtils.showToast(LoginActivity.this, jsonObject.optString("msg"));
                        if (code == 200) {
                            String data = jsonObject.optString("data");
                            LoginEntity user = gson.fromJson(data, LoginEntity.class);
                            App.getDaoSession().deleteAll(LoginEntity.class);
                            App.getDaoSession().insert(user);
                            startActivityFinish(MainActivity.class);
                            finish();

                        } else {
                            startActivity(RegisterActivity.class);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Third-party login reply. Here the user is under userinfo rather than data. Code
                // 205 opens the bind dialog so the openid can be linked to an existing account,
                // and any other failure shows the server msg.
                case 36:
                    hideLoadDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            String uinfo = jsonObject.optString("userinfo");
                            LoginEntity user = gson.fromJson(uinfo, LoginEntity.class);
                            // Copies the numeric id into uid as text, so getId() must be present
                            // in the userinfo JSON.
                            user.setUid(user.getId().toString());
                            App.getDaoSession().deleteAll(LoginEntity.class);
                            App.getDaoSession().insert(user);
                            startActivity(MainActivity.class);
                            finish();
                        } else if (code == 205) {
                            showBangDialog();
                        } else {
                            ToastUtils.showToast(LoginActivity.this, jsonObject.optString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

    /**
     * Holds the QQ result callback so the user-info listener in jsonLogin, which runs later, can
     * reach it.
     */
    QQUtils.OnReturnQQLoginData back = null;
    // 授权范围
    private String SCORE = "get_simple_userinfo";
    /**
     * Set to "1" by weiChatLogin and "2" by QQLogin, then sent as sftype by the bind dialog so the
     * server knows which platform loginOpenId came from.
     */
    String qqOrWeiChat = "1";
    /**
     * The most recent openid from WeChat, QQ or UMeng; the bind dialog sends it with the account
     * and password.
     */
    String loginOpenId;

    private void QQLogin() {
        qqOrWeiChat = "2";
        // s is the QQ openid and s1 the user-info JSON, which is empty when an existing valid
        // session is reused.
        qqLogin((s, s1) -> {
            loginOpenId = s;
            Log.i("result", "--------返回------" + s1);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("openid", s);
                jsonObject.put("user_type", "2");
                String loginUrl = Constans.QQ_LOGIN_URL;
                // Shares what code 36 with WeChat, so both platforms go through the same handler
                // branch, including the 205 bind case.
                HttpUtils.getInstance().postJson(loginUrl, jsonObject.toString(), 36, handler);
                showLoadDialog();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Set by jsonLogin from the QQ auth response and passed to the callback, which copies it into
     * loginOpenId.
     */
    String openId = "";

    /**
     * Uses request code 1. When the permission is already held, shebei is filled at once;
     * otherwise it waits for onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            shebei = getImei();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the QQ SDK, which lets the tencent.login listener in qqLogin
        // receive its outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
        // Any cancelled result, whatever its request code, rereads the device id.
        if (resultCode == RESULT_CANCELED) {
            shebei = getImei();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every request code and grant result. getImei checks the permission itself, so a
        // denial leaves shebei as "".
        shebei = getImei();
    }


    /**
     * Registers the static WXEntryActivity callback before starting WeChat auth, so it is in place
     * when WXEntryActivity reports back. Only data[0] equal to "0" continues, and data[1] is then
     * taken as the openid.
     */
    private void weiChatLogin() {
        qqOrWeiChat = "1";
        WXEntryActivity.setOnBackText(new WXEntryActivity.OnBackTextListener() {
            @Override
            public void get(String... data) {
                if (data[0].equals("0")) {
                    loginOpenId = data[1];
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("openid", loginOpenId);
                        jsonObject.put("user_type", "2");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String loginUrl = Constans.WEI_CHAT_LOGIN_URL;

                    HttpUtils.getInstance().postJson(loginUrl, jsonObject.toString(), 36, handler);
                    showLoadDialog();
                }
            }
        });
        WXPay wxPay = new WXPay(LoginActivity.this);
        wxPay.weixinLogin();
    }


    /**
     * Links a third-party openid to an existing account after the server answers 205. An empty
     * account or password shows a toast and closes the dialog, so the user has to restart the
     * third-party login to try again.
     */
    private void showBangDialog() {
        final View bangView = getLayoutInflater().inflate(R.layout.bang_layout, null);
        EditText editAccount = bangView.findViewById(R.id.editAccount);
        ImageView imgCancel = bangView.findViewById(R.id.imgCancel);
        EditText editPwd = bangView.findViewById(R.id.editPwd);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(bangView);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel icon clears only the account field; the password field is left as it
                // is.
                editAccount.setText("");
            }
        });
        builder.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String account = editAccount.getText().toString();
                        String pwd = editPwd.getText().toString();
                        if (account.equals("")) {
                            ToastUtils.showToast(LoginActivity.this, "请输入账号");
                            dialog.dismiss();
                            return;
                        }
                        if (pwd.equals("")) {
                            ToastUtils.showToast(LoginActivity.this, "请输入密码");
                            dialog.dismiss();
                            return;
                        }

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("mobile", account);
                            jsonObject.put("password", pwd);
                            // loginOpenId and qqOrWeiChat come from the third-party flow that led
                            // here, and sftype tells the server which platform the openid belongs
                            // to.
                            jsonObject.put("openid", loginOpenId);
                            jsonObject.put("sftype", qqOrWeiChat);
                            jsonObject.put("user_type", 2);
                            String loginUrl = Constans.LOGIN_BY_PWD;
                            // The reply is handled in handler's LOGIN_CODE branch.
                            HttpUtils.getInstance().postJson(loginUrl, jsonObject.toString(), Constans.LOGIN_CODE, handler);
                            showLoadDialog();
                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon shows only while edit_1 has text. INVISIBLE keeps its space in the
        // layout, so the row does not shift.
        if (s.toString().length() > 0) {
            img_2.setVisibility(View.VISIBLE);
        } else {
            img_2.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * UMAuthListener callbacks. No work is done when auth starts.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // The openid from the auth data is posted to the WeChat login URL with what 36, whatever
        // the platform argument, and is then shown as a toast.
        String value = data.get("openid");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("openid", value);
            jsonObject.put("user_type", "2");
            loginOpenId = value;

            String loginUrl = Constans.WEI_CHAT_LOGIN_URL;

            HttpUtils.getInstance().postJson(loginUrl, jsonObject.toString(), 36, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        showToast(value);
    }

    /**
     * Shows the error text as a toast and also logs it.
     */
    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        showToast(t.toString());
        Log.e("微信登录", t.toString());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        showToast("取消了");
    }


    /**
     * Cancels any running countdown so onTick does not update bt_1 after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Disables bt_1 while counting down and labels it with the whole seconds left. For example,
     * 45300 ms left gives 45300 / 1000 = 45, shown as "45秒". onFinish relabels the button and
     * makes it clickable again.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bt_1.setClickable(false);
            bt_1.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            bt_1.setText("重新获取");
            bt_1.setClickable(true);
        }
    }

    /**
     * Creates a Tencent instance on each call. With no valid session it starts interactive login
     * and goes on to jsonLogin, which fetches user info before calling back. With a valid session
     * it calls back at once with the stored openid and empty info. Login errors and cancels are
     * ignored and never reach the callback.
     */
    private void qqLogin(QQUtils.OnReturnQQLoginData back) {
        this.back = back;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        if (!tencent.isSessionValid()) {
            tencent.login(LoginActivity.this, SCORE, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        jsonLogin(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });

        } else {
            back.onBack(tencent.getOpenId(), "");
        }

    }

    /**
     * 提取qq登录出来后的数据
     */
    private void jsonLogin(JSONObject values) {

        // getString throws if a key is absent, and the catch then skips the remaining setters. The
        // token and openid are set on Tencent so the following UserInfo request is authorized.
        try {
            String accessToken = values.getString("access_token");
            String expiresIn = values.getString("expires_in");
            openId = values.getString("openid");
            //设置下
            tencent.setAccessToken(accessToken, expiresIn);
            tencent.setOpenId(openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 获取用户的信息
        final QQToken qqToken = tencent.getQQToken();
        // The user-info listener passes the openId field and the raw response text to the stored
        // callback, but only when one is set; errors and cancels produce no callback.
        UserInfo info = new UserInfo(getApplicationContext(), qqToken);
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (back != null)
                    back.onBack(openId, o.toString());
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {

            }
        });

    }
}
