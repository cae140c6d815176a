/*
 * Lets the user transfer an amount to a phone number through LModule.jbyOut, showing the value
 * passed to start in the Num view. onClick checks the phone and amount fields before Sub sends the
 * request. The submitting flag blocks repeat sends until a failure or error clears it, and a
 * success closes the screen.
 */
package com.telsavo.ningliansc.ui.fragment.mine.jby;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.other.AppConfig;
import com.zhouyou.http.exception.ApiException;

public class JbyTransferOutActivity extends AppActivity {

    /**
     * Shows the "Id" extra exactly as it was passed to start.
     */
    private TextView Num;
    private EditText etPhone, etNumber;
    private TextView btnSubmit;
    private LModule module = new LModule();
    private boolean submitting;

    /**
     * An empty or null balance opens nothing, so the screen always has an "Id" extra to show.
     */
    public static void start(Context context, String points) {
        if (TextUtils.isEmpty(points)) {
            return;
        }

        Intent intent = new Intent(context, JbyTransferOutActivity.class);
        intent.putExtra("Id", points);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jby_transfer_out;
    }

    @Override
    protected void initView() {
        Num = findViewById(R.id.Num);
        etPhone = findViewById(R.id.etPhone);
        etNumber = findViewById(R.id.etNumber);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        Num.setText(getString("Id"));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            // The checks run in order, empty phone, phone pattern from AppConfig.RegexMOBILE, then
            // empty amount, and the first failure shows a toast and stops; the amount is only
            // checked for being non-empty.
            if (phone().isEmpty()) {
                toast("请输入手机号");
                return;
            }
            if (!phone().matches(AppConfig.RegexMOBILE)) {
                toast("请输入有效的手机号码");
                return;
            }
            if (number().isEmpty()) {
                toast("请输入转出数量");
                return;
            }
            Sub();
        }
    }

    private void Sub() {
        // Taps while a transfer is on its way are ignored, so one submit sends one transfer.
        if (submitting) {
            return;
        }
        // Set before the call, so taps during the request hit the early return above.
        submitting = true;
        module.jbyOut(number(), phone(), new MCallback() {
            @Override
            public void onSuccess(String value) {
                toast("转出成功");
                // submitting stays true after success because the screen closes.
                finish();
            }

            @Override
            public void onFailed(ApiException e) {
                // Clearing the flag after a failure lets the user correct the input and submit
                // again.
                submitting = false;
                toast(e.getMessage());
            }

            @Override
            public void onError(String msg, String code) {
                submitting = false;
                toast(msg);
            }
        });
    }

    /**
     * Both field readers trim their text, so input made only of spaces counts as empty.
     */
    private String phone() {
        return etPhone.getText().toString().trim();
    }

    private String number() {
        return etNumber.getText().toString().trim();
    }
}
