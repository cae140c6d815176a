/*
 * Lets a user who forgot the password prove ownership of a phone number with a verification code
 * before moving on to set a new password. Tapping tv_code requests a code for the entered number.
 * Tapping submit sends the number and code to checkVcode, and only its success opens SubPWActivity
 * with the phone and finishes this screen. Both requests pass the same "2" type value.
 */
package com.telsavo.ningliansc.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.util.TimeCountUtil;
import com.zhouyou.http.exception.ApiException;

public class ForgetPasswordActivity extends AppActivity {

    private TextView btnSubmit;
    private EditText et_phone,et_code;
    private TextView tv_code;
    private LModule module = new LModule();
    private TimeCountUtil mTimeCountUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        btnSubmit = findViewById(R.id.btnSubmit);
        tv_code = findViewById(R.id.tv_code);

        tv_code.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSubmit) {
            // Only emptiness after trimming is checked here, not the number's format.
            if ("".equals(phone())) {
                toast("请输入有效的手机号码");
                return;
            }

            if (code().isEmpty()) {
                toast("请输入有效的验证码");
                return;
            }
            checkVcode();
        } else if (id == R.id.tv_code) {
            if ("".equals(phone())) {
                toast("请输入有效的手机号码");
                return;
            }
            getCode(phone());

        }
    }

    /**
     * 获取验证码
     */
    private void getCode(String phone) {
        showDialog("发送中...");
        // A new TimeCountUtil is built on tv_code with 60000 ms and 1000 ms and started when the
        // server answers, whether with success or with an error message. onFailed only hides the
        // dialog and starts nothing.
        module.getSendCode("2", phone, new MCallback() {
            @Override
            public void onSuccess(String json) {
                hideDialog();
                mTimeCountUtil = new TimeCountUtil(tv_code, 60000L, 1000L);
                mTimeCountUtil.start();
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
                mTimeCountUtil = new TimeCountUtil(tv_code, 60000L, 1000L);
                mTimeCountUtil.start();
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }

    private void checkVcode() {
        // No loading dialog is shown for this request. On success the phone is read again from the
        // field and passed to SubPWActivity before finish closes this screen.
        module.checkVcode("2", phone(), code(), new MCallback() {
            @Override
            public void onSuccess(String json) {
                SubPWActivity.start(getActivity(),phone());
                finish();
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }
        });
    }


    /**
     * Both getters trim, so spaces around the input are ignored and whitespace-only input counts
     * as empty.
     */
    private String phone() {
        return et_phone.getText().toString().trim();
    }

    private String code() {
        return et_code.getText().toString().trim();
    }
}
