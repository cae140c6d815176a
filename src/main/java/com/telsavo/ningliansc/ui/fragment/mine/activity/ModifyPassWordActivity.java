/*
 * Lets the user change the login password. Three text fields are read and checked for emptiness,
 * and the new and repeated values must match. Each value is then MD5-hashed, the hex string is
 * reversed, and the result is hashed again before the three digests go to LModule. On success the
 * stored "Login" flag is set false, ActivityManager is asked to finish all activities, and the
 * login screen is opened, so the user signs in again. Server-reported errors are shown as a toast.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.widget.Button;
import android.widget.EditText;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.manager.ActivityManager;
import com.telsavo.ningliansc.ui.activity.LoginActivity;
import com.telsavo.ningliansc.util.MD5Utils;
import com.telsavo.ningliansc.util.SPUtils;
import com.zhouyou.http.exception.ApiException;

public class ModifyPassWordActivity extends AppActivity {
    private EditText dialogMideifyPw;
    private EditText dialogMideifyDlPw;
    private EditText dialogMideifyCfPw;
    private Button updataModeifyPw;
    /**
     * Single LModule instance that sends the password-change request.
     */
    private final LModule module = new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_modeify_pw;

    }

    @Override
    protected void initView() {
        dialogMideifyPw = findViewById(R.id.dialog_mideify_pw);
        dialogMideifyDlPw = findViewById(R.id.dialog_mideify_dlpw);
        dialogMideifyCfPw = findViewById(R.id.dialog_mideify_cfpw);
        updataModeifyPw = findViewById(R.id.updata_modeify_pw);

        updataModeifyPw.setOnClickListener(this);

        updataModeifyPw.setOnClickListener(view1 -> {
            // Fields are checked in order, so only the first empty one is reported. The getters
            // trim, so input made only of spaces counts as empty.
            if (getMidPw().equals("")) {
                toast("原始密码不能为空");
            } else if (getMidDlPw().equals("")) {
                toast("登录密码不能为空");
            } else if (getMidCfPw().equals("")) {
                toast("重复密码不能为空");
            } else {
                // The comparison uses trimmed values, so "abc " and "abc" count as the same new
                // password.
                if (getMidDlPw().equals(getMidCfPw())) {
                    //原始密码
                    String MidPw = getMidPw();
                    // Each value is hashed with MD5 and the hex digest is reversed character by
                    // character. The reversed string is hashed once more at the call below.
                    String Midencrypt = MD5Utils.encrypt(MidPw);
                    StringBuffer stringBuffer = new StringBuffer(Midencrypt);
                    MidPw = stringBuffer.reverse().toString();
                    //登录密码
                    String MidDlPw = getMidDlPw();
                    String MidDlencrypt = MD5Utils.encrypt(MidDlPw);
                    StringBuffer stringBuffer1 = new StringBuffer(MidDlencrypt);
                    MidDlPw = stringBuffer1.reverse().toString();
                    //重复密码
                    String MideCf = getMidCfPw();
                    String MideCfencrypt = MD5Utils.encrypt(MideCf);
                    MideCf = new StringBuffer(MideCfencrypt).reverse().toString();
                    // Arguments follow the method's order: oldPassword gets the original password,
                    // userPassword the new one, and newPassword the repeat. Each is the MD5 of the
                    // reversed MD5 of the trimmed input.
                    shopUserShopInfoPw(MD5Utils.encrypt(MidPw), MD5Utils.encrypt(MidDlPw), MD5Utils.encrypt(MideCf));
                } else {
                    toast("两次密码输入不一致");
                }
            }

        });
    }


    @Override
    protected void initData() {

    }

    //修改密码接口
    private void shopUserShopInfoPw(String oldPassword, String userPassword, String newPassword) {
        module.shopUserShopInfoPw(oldPassword, userPassword, newPassword, new MCallback() {
            @Override
            public void onSuccess(String data) {
                toast("密码修改成功");
                // Clearing the Login flag before leaving makes later reads of it see the user as
                // signed out.
                SPUtils.getInstance().put("Login", false);
                // Open screens are closed and this one finished before LoginActivity starts, so
                // the user lands on the login page.
                ActivityManager.getInstance().finishAllActivities();
                finish();
                startActivity(LoginActivity.class);
            }

            @Override
            public void onFailed(ApiException e) {

            }

            @Override
            public void onError(String msg, String code) {
                // Errors from the server appear as a toast with the given message; the code
                // argument is not used.
                toast(msg);
            }
        });
    }

    //原始密码
    private String getMidPw() {
        // Each getter re-reads its field on every call, so the click handler reads each field more
        // than once.
        return dialogMideifyPw.getText().toString().trim();
    }

    //登录密码
    private String getMidDlPw() {
        return dialogMideifyDlPw.getText().toString().trim();
    }


    //重复密码
    private String getMidCfPw() {
        return dialogMideifyCfPw.getText().toString().trim();
    }
}
