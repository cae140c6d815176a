/*
 * Collects the sign-up fields, requests an SMS code and sends the registration through LModule.
 * onClick routes taps on the code label and the register button. getCode starts the countdown only
 * after a successful send. register checks the fields before sending. Passwords leave the screen
 * only after going through hash, which SubPWActivity reuses.
 */
package com.telsavo.ningliansc.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.util.MD5Utils;
import com.telsavo.ningliansc.util.TimeCountUtil;
import com.zhouyou.http.exception.ApiException;

/**
 * 注册：手机号、短信验证码、两次密码、邀请码；成功后回到登录页
 */
public class RegisterActivity extends AppActivity {

    private EditText et_phone, et_code, et_password, et_password_again, et_invite_code;
    private TextView tv_code;
    private LModule module = new LModule();
    /**
     * A new timer is created on each successful send, so a later send replaces this reference.
     */
    private TimeCountUtil mTimeCountUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_password = findViewById(R.id.et_password);
        et_password_again = findViewById(R.id.et_password_again);
        et_invite_code = findViewById(R.id.et_invite_code);
        tv_code = findViewById(R.id.tv_code);

        // The activity itself is the listener, so both views are routed through onClick.
        tv_code.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_code) {
            // Only an empty field is refused; the number's format is left to the server.
            if ("".equals(text(et_phone))) {
                toast("请输入有效的手机号码");
                return;
            }
            getCode();
        } else if (id == R.id.btn_register) {
            register();
        }
    }

    /**
     * 获取验证码，type "0" 为注册
     */
    private void getCode() {
        showDialog("发送中...");
        module.getSendCode("0", text(et_phone), new MCallback() {
            @Override
            public void onSuccess(String json) {
                hideDialog();
                // Reached only after the server accepted the send, so a failed request starts no
                // countdown.
                mTimeCountUtil = new TimeCountUtil(tv_code, 60000L, 1000L);
                mTimeCountUtil.start();
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
                toast(e.getMessage());
            }
        });
    }

    private void register() {
        if ("".equals(text(et_phone))) {
            toast("请输入有效的手机号码");
            return;
        }
        // Checks run in field order, and the first failing one returns, so each tap shows at most
        // one toast.
        if (text(et_code).isEmpty()) {
            toast("请输入有效的验证码");
            return;
        }
        if (text(et_password).isEmpty()) {
            toast("请输入密码");
            return;
        }
        if (text(et_password_again).isEmpty()) {
            toast("请再次输入密码");
            return;
        }
        // Compared after trimming, so "abc " and "abc" count as equal.
        if (!text(et_password).equals(text(et_password_again))) {
            toast("两次密码输入不一致");
            return;
        }
        showDialog("注册中...");
        // Arguments go in the order phone, invite code, password hash, repeated hash, SMS code;
        // the invite code is sent even when empty, since no check covers it.
        module.getRegister(text(et_phone), text(et_invite_code), hash(text(et_password)),
                hash(text(et_password_again)), text(et_code), new MCallback() {
                    @Override
                    public void onSuccess(String json) {
                        hideDialog();
                        toast("注册成功");
                        finish();
                    }

                    @Override
                    public void onError(String msg, String code) {
                        hideDialog();
                        toast(msg);
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        hideDialog();
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * 与登录相同：md5 后反转再 md5
     */
    static String hash(String password) {
        // The hex text of the first digest is reversed character by character and hashed again, so
        // a digest "ab12" would be rehashed as "21ba". This method is package-private and static
        // so SubPWActivity can reuse it, and any change alters what both screens send.
        String reversed = new StringBuffer(MD5Utils.encrypt(password)).reverse().toString();
        return MD5Utils.encrypt(reversed);
    }

    private String text(EditText editText) {
        // Trims, so a field holding only spaces reads as empty and fails the checks above.
        return editText.getText().toString().trim();
    }
}
