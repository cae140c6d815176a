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
    private boolean aPassWBoolean = false;
    private boolean aAgreeBoolean = false;
    private RadioButton rb_agree, rb_agree1;
    private LModule module = new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        et_password = (EditText) findViewById(R.id.et_password);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tvAgreement = (TextView) findViewById(R.id.tvAgreement);
        tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);
        btn_login = (Button) findViewById(R.id.btn_login);
        rb_agree1 = (RadioButton) findViewById(R.id.rb_agree1);
        et_phone = (EditText) findViewById(R.id.et_phone);
        rb_agree = (RadioButton) findViewById(R.id.rb_agree);
        tvForget = (TextView) findViewById(R.id.tvForget);

        tv_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        rb_agree.setOnClickListener(new View.OnClickListener() {//密码
            @Override
            public void onClick(View v) {
                if (aPassWBoolean) {
                    aPassWBoolean = false;
                    rb_agree.setChecked(false);
                } else {
                    aPassWBoolean = true;
                    rb_agree.setChecked(true);
                }
            }
        });
        rb_agree1.setOnClickListener(new View.OnClickListener() {//用户协议
            @Override
            public void onClick(View v) {
                if (aAgreeBoolean) {
                    aAgreeBoolean = false;
                    rb_agree1.setChecked(false);
                } else {
                    aAgreeBoolean = true;
                    rb_agree1.setChecked(true);
                }
            }
        });


        if (SPUtils.getInstance().getBoolean("Pass_word_B")) {
            et_phone.setText(SPUtils.getInstance().getString("UserPhone"));
            et_password.setText(SPUtils.getInstance().getString("Pass_word"));
            SPUtils.getInstance().put("Pass_word_B", true);
            aPassWBoolean = true;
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
        if ("".equals(getPhone())) {
            toast("请输入有效的手机号码");
            return;
        }
        if (!aAgreeBoolean) {
            toast("请同意用户协议隐私政策");
            return;
        }
        showDialog("登录中...");
        // md5 of the password, reversed, then hashed again
        String PW = MD5Utils.encrypt(getPW());
        String s = new StringBuffer(PW).reverse().toString();
        String MD5 = MD5Utils.encrypt(s);
        module.login(getPhone(), MD5, new MCallback() {
            @Override
            public void onSuccess(String s) {
                hideDialog();
                LoginBean json = GsonUtil.GsonToBean(s, LoginBean.class);
                String Token = json.getData().getToken();
                SPUtils.getInstance().put("Token", Token);
                toast("登录成功");
                if (aPassWBoolean) {
                    SPUtils.getInstance().put("UserPhone", getPhone());
                    SPUtils.getInstance().put("Pass_word", getPW());
                    SPUtils.getInstance().put("Pass_word_B", aPassWBoolean);
                    SPUtils.getInstance().put("Login", aPassWBoolean);
                } else {
                    SPUtils.getInstance().put("UserPhone", getPhone());
                    SPUtils.getInstance().put("Pass_word", "");
                    SPUtils.getInstance().put("Pass_word_B", aPassWBoolean);
                    SPUtils.getInstance().put("Login", aPassWBoolean);
                }
                startActivity(HomeActivity.class);
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                hideDialog();
                toast(code);
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
                hideDialog();
            }
        });
    }


    private String getPW() {
        return et_password.getText().toString().trim();
    }

    private String getPhone() {
        return et_phone.getText().toString().trim();
    }
}
