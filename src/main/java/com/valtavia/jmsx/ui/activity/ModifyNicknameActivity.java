/*
 * Edits either the nickname or the bound mobile number on one screen, chosen by the int extra
 * "code": 2 means mobile, and the default 1 means nickname. initUI reads the code and sets the
 * title, and initData relabels the field for mobile. The button submits the trimmed text through
 * editNickname under the key "mobile" or "nickname", together with uid and token. On success the
 * nickname case returns result code 200 with the new name before finishing, while the mobile case
 * finishes without setting a result.
 */
package com.valtavia.jmsx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.deadline.statebutton.StateButton;
import com.valtavia.jmsx.R;
import com.valtavia.jmsx.base.BaseActivity;
import com.valtavia.jmsx.net.MyObserver;
import com.valtavia.jmsx.net.RetrofitUtils;
import com.valtavia.jmsx.net.RxHelper;
import com.valtavia.jmsx.util.UriUtils;
import com.valtavia.jmsx.widget.LastInputEditText;

import java.util.HashMap;
import java.util.Map;

public class ModifyNicknameActivity extends BaseActivity {

    @BindView(R.id.edit_1)
    LastInputEditText edit1;
    @BindView(R.id.bt_1)
    StateButton bt1;
    @BindView(R.id.tvNameTi)
    TextView tvNameTi;
    int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public int inflaterRootView() {
        return R.layout.activity_modifynickname;
    }

    @Override
    public void initUI() {
        setBack();
        // A missing extra defaults to 1, the nickname mode.
        code = getIntent().getIntExtra("code", 1);
        if (code == 2)
            setTitle("修改绑定手机");
        else
            setTitle("修改昵称");

    }

    @Override
    public void initData() {
        if (code==2){
            tvNameTi.setText("手机号");
        }

    }

    @Override
    public void addListeners() {
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any code other than 1 or 2 makes the button do nothing.
                if (code == 1 || code == 2) {
                    String nickname = edit1.getText().toString().trim();
                    Map<String, Object> map = new HashMap<>();
                    map.put(code == 2 ? "mobile" : "nickname", nickname);
                    map.put("uid", getUid());
                    map.put("token", getToken());

                    RetrofitUtils.getApiUrl().editNickname(UriUtils.getRequestBody(map))
                            .compose(RxHelper.observableIO2Main(ModifyNicknameActivity.this))
                            .subscribe(new MyObserver<Object>(getContext()) {
                                @Override
                                public void onSuccess(Object data) {
                                    showToast("修改成功");
                                    // Only nickname edits hand the new value back; the caller sees
                                    // resultCode 200 with the extra "nickname" holding the trimmed
                                    // text that was sent.
                                    if (code == 1)
                                        setResult(200, new Intent().putExtra("nickname", nickname));
                                    finish();
                                }

                                @Override
                                public void onFailure(Throwable e, String errorMsg) {
                                    showToast(errorMsg);
                                }
                            });
                }
            }
        });
    }
}
