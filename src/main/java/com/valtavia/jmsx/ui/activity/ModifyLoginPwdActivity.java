/*
 * Lets a user change the login password by requesting an SMS code for a mobile number and then
 * submitting the number, the code and a new password. onClick handles three controls, each
 * starting from the same token and uid parameters. The eye icon toggles masking of the
 * new-password field, bt_1 requests a code and starts a 60-second countdown that locks bt_1, and
 * bt_2 submits the change and closes the screen on success. The countdown timer is the only state
 * shared by the code request, its ticks and onDestroy.
 */
package com.valtavia.jmsx.ui.activity;

import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.deadline.statebutton.StateButton;
import com.google.gson.Gson;
import com.valtavia.jmsx.R;
import com.valtavia.jmsx.base.BaseActivity;
import com.valtavia.jmsx.net.MyObserver;
import com.valtavia.jmsx.net.RetrofitUtils;
import com.valtavia.jmsx.net.RxHelper;
import com.valtavia.jmsx.util.UriUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyLoginPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText edit_1;
    private EditText edit_2;
    private EditText edit_3;
    private ImageView img_2;
    private StateButton bt_1;
    private StateButton bt_2;
    private MyCountDownTimer timer;

    @Override
    public int inflaterRootView() {
        return R.layout.activity_modifyloginpwd;
    }


    @Override
    public void initUI() {
        setBack();
        setTitle("修改登录密码");
        img_2 = findView(R.id.img_2);
        edit_3 = findView(R.id.edit_3);
        edit_2 = findView(R.id.edit_2);
        bt_1 = findView(R.id.bt_1);
        bt_2 = findView(R.id.bt_2);
        edit_1 = findView(R.id.edit_1);

        // Starts masked, so the first toggle in onClick finds PasswordTransformationMethod and
        // switches to plain text.
        edit_3.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }

    @Override
    public void addListeners() {
        img_2.setOnClickListener(this::onClick);
        bt_1.setOnClickListener(this::onClick);
        bt_2.setOnClickListener(this::onClick);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // token and uid are added on every click, including the eye toggle, which sends no
        // request.
        Map<String, Object> params = new HashMap<>();
        params.put("token", getToken());
        params.put("uid", getUid());
        switch (v.getId()) {
            case R.id.img_2://是否显示密码
                TransformationMethod pass = edit_3.getTransformationMethod();
                // The identity comparison works because both methods come as shared instances from
                // getInstance; any other transformation leaves the field unchanged.
                if (pass == PasswordTransformationMethod.getInstance()) {
                    edit_3.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_2.setImageResource(R.drawable.login_3);

                } else if (pass == HideReturnsTransformationMethod.getInstance()) {
                    edit_3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_2.setImageResource(R.drawable.login_4);
                }
                break;
            case R.id.bt_1://获取验证码
                params.put("mobile", edit_1.getText().toString().trim());
                params.put("type", 4);
                RetrofitUtils.getApiUrl().tel_verify(UriUtils.getRequestBody(params))
                        .compose(RxHelper.observableIO2Main(this))
                        .subscribe(new MyObserver<Object>(getContext()) {
                            @Override
                            public void onSuccess(Object data) {
                                showToast("发送成功");
                                // Each successful request replaces timer with a new countdown of
                                // 60000 ms that ticks every 1000 ms.
                                timer = new MyCountDownTimer(60000, 1000);
                                timer.start();
                                JSONObject js = null;
                                try {
                                    // The untyped response is re-serialized with Gson and parsed
                                    // as JSON to read its "verify" field, which fills the code
                                    // box. If the field is missing, the JSONException is only
                                    // printed and the box keeps its text.
                                    js = new JSONObject(new Gson().toJson(data));
                                    edit_2.setText(js.getString("verify"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(Throwable e, String errorMsg) {
                                showToast(errorMsg);
                            }
                        });
                break;
            case R.id.bt_2://确定修改
                // Mobile, code and password are all sent trimmed, so leading or trailing spaces
                // typed in the password are dropped.
                params.put("mobile", edit_1.getText().toString().trim());//电话
                params.put("verify", edit_2.getText().toString().trim());//验证码
                params.put("password", edit_3.getText().toString().trim());//新密码
                RetrofitUtils.getApiUrl().edit_pass(UriUtils.getRequestBody(params))
                        .compose(RxHelper.observableIO2Main(this))
                        .subscribe(new MyObserver<Object>(getContext()) {
                            @Override
                            public void onSuccess(Object data) {
                                showToast("修改成功");
                                finish();
                            }

                            @Override
                            public void onFailure(Throwable e, String errorMsg) {
                                showToast(errorMsg);
                            }
                        });

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating bt_1 after the activity is gone; timer is null if
        // no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
    }

    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bt_1.setClickable(false);
            // Shows whole seconds left by integer division; for example, 42500 ms → "42秒". Every
            // tick sets bt_1 unclickable again.
            bt_1.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables bt_1 with a retry label once the countdown ends.
            bt_1.setText("重新获取");
            bt_1.setClickable(true);
        }
    }
}
