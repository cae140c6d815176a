/*
 * Reads the phone from its start intent, checks the two new passwords and sends them through
 * LModule.updatePassword, each hashed with RegisterActivity.hash. start is the entry point that
 * puts the phone extra, so a launch without that extra gives getString no phone to read.
 */
package com.telsavo.ningliansc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.zhouyou.http.exception.ApiException;

/**
 * Second step of password reset: the new password twice for the phone checked by
 * ForgetPasswordActivity; on success back to the login screen.
 */
public class SubPWActivity extends AppActivity {

    private EditText et_password, et_password_again;
    private LModule module = new LModule();

    /**
     * Stores the phone under the key "phone", the same key onClick reads back.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, SubPWActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_pw;
    }

    @Override
    protected void initView() {
        et_password = findViewById(R.id.et_password);
        et_password_again = findViewById(R.id.et_password_again);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btnSubmit) {
            return;
        }
        // Both values are trimmed, so surrounding spaces never reach the hash.
        String newPassword = et_password.getText().toString().trim();
        String againPassword = et_password_again.getText().toString().trim();
        // The checks run in order: empty new password, empty repeat, then mismatch; the first
        // failure shows a toast and stops.
        if (newPassword.isEmpty()) {
            toast("请输入新密码");
            return;
        }
        if (againPassword.isEmpty()) {
            toast("请再次输入新密码");
            return;
        }
        if (!newPassword.equals(againPassword)) {
            toast("两次密码输入不一致");
            return;
        }
        showDialog("提交中...");
        // The repeated password's hash goes second and the first entry's hash third. Because the
        // two were just checked equal, both hashes are the same either way.
        module.updatePassword(getString("phone"), RegisterActivity.hash(againPassword),
                RegisterActivity.hash(newPassword), new MCallback() {
                    @Override
                    public void onSuccess(String json) {
                        hideDialog();
                        toast("密码修改成功");
                        // Closes only this screen after the server accepted the change.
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
}
