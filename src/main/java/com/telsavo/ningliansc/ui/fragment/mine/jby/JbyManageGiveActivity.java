/*
 * Transfers JBY to another user who is identified by a phone number. onClick checks the phone for
 * presence and format and the amount for presence, then Sub sends both. On success the server's
 * message is shown and the screen closes. On an error response the message is shown and the form
 * stays, so the user can correct it.
 */
package com.telsavo.ningliansc.ui.fragment.mine.jby;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.BaseBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.other.AppConfig;
import com.telsavo.ningliansc.util.GsonUtil;
import com.zhouyou.http.exception.ApiException;

public class JbyManageGiveActivity extends AppActivity {


    private final LModule module = new LModule();
    private EditText etPhone,etNumber;
    private TextView btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jby_manage_give;
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.etPhone);
        etNumber = findViewById(R.id.etNumber);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            if (phone().isEmpty()) {
                toast("请输入手机号");
                return;
            }
            // The format check comes after the empty check, so blank input gets its own prompt.
            // The pattern is the shared mobile regex from AppConfig.
            if (!phone().matches(AppConfig.RegexMOBILE)) {
                toast("请输入有效的手机号码");
                return;
            }
            // The amount is checked only for emptiness and is sent as the trimmed text.
            if (number().isEmpty()) {
                toast("请输入数量");
                return;
            }
            Sub();
        }
    }

    private void Sub() {
        // Reads both fields again at send time instead of reusing the values that were validated.
        module.givePoints(phone(), number(), new MCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = GsonUtil.GsonToBean(result, BaseBean.class);
                toast(bean.getMessage());
                // Closing the screen returns to the screen that started it. JbyManageActivity
                // starts this one and reloads its balance in onResume.
                finish();
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException error) {

            }
        });
    }

    private String phone(){
        return etPhone.getText().toString().trim();
    }

    private String number(){
        return etNumber.getText().toString().trim();
    }
}
