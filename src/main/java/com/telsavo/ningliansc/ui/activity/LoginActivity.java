/*
 * Runs the login screen: reads a phone number and password, requires the agreement box to be
 * checked, hashes the password and sends it through LModule, then opens HomeActivity on success.
 * Two flags, rememberPassword and agreed, are toggled by the two radio buttons and read when the
 * login button is pressed. After a successful login, the phone, password and remember flag are
 * written to SPUtils. initView reads those saved values back on the next launch to pre-fill the
 * form.
 */
package com.telsavo.ningliansc.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.LoginBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.fragment.mine.activity.UserXieYiActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.UserYinSiActivity;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.MD5Utils;
import com.telsavo.ningliansc.util.SPUtils;
import com.zhouyou.http.exception.ApiException;

public class LoginActivity extends AppActivity {
    private TextView tv_register, tvAgreement, tvPrivacy, tvForget;
    private EditText et_password, et_phone;
    private Button btn_login;
    /**
     * Mirrors rb_agree's checked state; the click handler flips this flag and then sets the button
     * from it, so the button can be unchecked again.
     */
    private boolean rememberPassword = false;
    /**
     * Must be true before initLogin sends anything; it is set only by tapping rb_agree1.
     */
    private boolean agreed = false;
    private RadioButton rb_agree, rb_agree1;
    private LModule module = new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        et_password = findViewById(R.id.et_password);
        tv_register = findViewById(R.id.tv_register);
        tvAgreement = findViewById(R.id.tvAgreement);
        tvPrivacy = findViewById(R.id.tvPrivacy);
        btn_login = findViewById(R.id.btn_login);
        rb_agree1 = findViewById(R.id.rb_agree1);
        et_phone = findViewById(R.id.et_phone);
        rb_agree = findViewById(R.id.rb_agree);
        tvForget = findViewById(R.id.tvForget);

        tv_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        // Each tap inverts the flag and pushes the new value to the button, so flag and button
        // stay in step.
        rb_agree.setOnClickListener(new View.OnClickListener() {//密码
            @Override
            public void onClick(View v) {
                if (rememberPassword) {
                    rememberPassword = false;
                    rb_agree.setChecked(false);
                } else {
                    rememberPassword = true;
                    rb_agree.setChecked(true);
                }
            }
        });
        rb_agree1.setOnClickListener(new View.OnClickListener() {//用户协议
            @Override
            public void onClick(View v) {
                if (agreed) {
                    agreed = false;
                    rb_agree1.setChecked(false);
                } else {
                    agreed = true;
                    rb_agree1.setChecked(true);
                }
            }
        });


        // Pass_word_B is written only by a successful login, so the form is pre-filled only if
        // that login had remember checked.
        if (SPUtils.getInstance().getBoolean("Pass_word_B")) {
            et_phone.setText(SPUtils.getInstance().getString("UserPhone"));
            et_password.setText(SPUtils.getInstance().getString("Pass_word"));
            SPUtils.getInstance().put("Pass_word_B", true);
            rememberPassword = true;
            rb_agree.setChecked(true);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPrivacy:
                UserYinSiActivity.start(getActivity());
                break;
            case R.id.tvAgreement:
                UserXieYiActivity.start(getActivity());
                break;

            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.btn_login:
                initLogin();
                break;
            case R.id.tvForget:
                startActivity(ForgetPasswordActivity.class);
                break;
        }
    }


    private void initLogin() {
        // Only emptiness of the trimmed phone is checked; an empty password still goes on to be
        // hashed and sent.
        if ("".equals(getPhone())) {
            toast("请输入有效的手机号码");
            return;
        }
        if (!agreed) {
            toast("请同意用户协议隐私政策");
            return;
        }
        // The dialog opens before the request, and every callback below hides it.
        showDialog("登录中...");
        // md5 of the password, reversed, then hashed again
        String PW = MD5Utils.encrypt(getPW());
        // The hex digest is reversed character by character, e.g. "ab12" becomes "21ba", before
        // the second hash; only that final hash reaches module.login.
        String reversed = new StringBuffer(PW).reverse().toString();
        String MD5 = MD5Utils.encrypt(reversed);
        module.login(getPhone(), MD5, new MCallback() {
            @Override
            public void onSuccess(String s) {
                hideDialog();
                LoginBean json = GsonUtil.GsonToBean(s, LoginBean.class);
                // The token is saved whatever the remember setting is.
                SPUtils.getInstance().put("Token", json.getData().getToken());
                toast("登录成功");
                // Both branches save the phone and write the flag to Pass_word_B and Login; they
                // differ only in storing the typed password or an empty string.
                if (rememberPassword) {
                    SPUtils.getInstance().put("UserPhone", getPhone());
                    SPUtils.getInstance().put("Pass_word", getPW());
                    SPUtils.getInstance().put("Pass_word_B", rememberPassword);
                    SPUtils.getInstance().put("Login", rememberPassword);
                } else {
                    SPUtils.getInstance().put("UserPhone", getPhone());
                    SPUtils.getInstance().put("Pass_word", "");
                    SPUtils.getInstance().put("Pass_word_B", rememberPassword);
                    SPUtils.getInstance().put("Login", rememberPassword);
                }
                startActivity(HomeActivity.class);
                // finish() drops this screen so Back from HomeActivity does not return to the
                // login form.
                finish();
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
                hideDialog();
            }
        });
    }


    private String getPW() {
        // Trimmed, so leading and trailing spaces never reach the hash or the saved password.
        return et_password.getText().toString().trim();
    }

    private String getPhone() {
        return et_phone.getText().toString().trim();
    }
}
