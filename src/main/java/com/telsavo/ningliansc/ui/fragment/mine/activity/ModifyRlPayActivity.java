/*
 * Resets the payment password in two steps. First the user asks for a verification code of type
 * "2" for the phone number given to start and types it in. Once the server accepts that code, a
 * ShowXgPayDialog collects the new payment password. That password is hashed as MD5, the hex
 * string is reversed, and MD5 is applied again before it goes to walletSetUpPassword; success
 * closes the screen. The phone number sits in a static field set by start, so start must run
 * before the buttons are used.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.dialog.ShowJbyPayCodeDialog;
import com.telsavo.ningliansc.dialog.ShowXgPayDialog;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.util.MD5Utils;
import com.telsavo.ningliansc.util.TimeCountUtil;
import com.zhouyou.http.exception.ApiException;

public class ModifyRlPayActivity extends AppActivity {

    private static final String TAG = "ModifyRlPayActivity";
    /**
     * Static and set by start; both the send-code request and the code check read it.
     */
    private static String userPhone;
    private EditText dialogMideifyPay;
    private Button tvModeifyPay;
    private TextView updataModeifyPay;
    private TimeCountUtil mTimeCountUtil;

    private final LModule module = new LModule();

    /**
     * Entry point for this screen: stores phone both as the "phone" Intent extra and in userPhone,
     * then launches the activity.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, ModifyRlPayActivity.class);
        intent.putExtra("phone", phone);
        userPhone = phone;
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_modeify_pay;

    }

    @Override
    protected void initView() {
        dialogMideifyPay = findViewById(R.id.dialog_mideify_pay);
        tvModeifyPay = findViewById(R.id.tv_modeify_pay);
        updataModeifyPay = findViewById(R.id.updata_modeify_pay);


        tvModeifyPay.setOnClickListener(this);
        dialogMideifyPay.setOnClickListener(this);
        updataModeifyPay.setOnClickListener(this);

        // Type "2" here matches the type passed to authCheckVcode in the submit handler.
        tvModeifyPay.setOnClickListener(view1 -> getPayCode(userPhone));

        updataModeifyPay.setOnClickListener(view1 -> {
            // An empty code is rejected locally; any non-empty trimmed value goes to the server
            // for checking.
            if (getCode().equals("")) {
                toast("验证码为空，请输入验证码");
            } else {
                authCheckVcode(userPhone, getCode(), "2");
            }


        });
    }

    @Override
    protected void initData() {

    }

    //支付弹框
    private void payIcDialog() {
        // This dialog only appears after authCheckVcode succeeds; its listener type comes from
        // ShowJbyPayCodeDialog.
        new ShowXgPayDialog.Builder(getActivity())
                .setListener(new ShowJbyPayCodeDialog.OnListener() {
                    @Override
                    public void onClick(String payMid) {
                        // Example of the hashing: if the first digest were "ab12", it becomes
                        // "21ba" after reversing, and that string is hashed again at the call
                        // below.
                        String Midencrypt = MD5Utils.encrypt(payMid);
                        StringBuffer stringBuffer = new StringBuffer(Midencrypt);
                        payMid = stringBuffer.reverse().toString();
                        walletSetUpPassword(MD5Utils.encrypt(payMid));
                    }
                }).show();
    }

    //获取支付验证码
    private void getPayCode(String userPhone) {
        // The progress dialog is hidden on every callback path.
        showDialog("发送中...");
        module.getSendCode("2", userPhone, new MCallback() {
            @Override
            public void onSuccess(String data) {
                hideDialog();
                // 60000 ms in total with 1000 ms ticks gives a 60-second countdown on the send
                // button. A new TimeCountUtil is created for each send.
                mTimeCountUtil = new TimeCountUtil(tvModeifyPay, 60000, 1000);
                mTimeCountUtil.start();
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();
            }

            @Override
            public void onError(String msg, String code) {
                hideDialog();
                // The countdown also starts when the server reports an error, while onFailed only
                // hides the dialog.
                mTimeCountUtil = new TimeCountUtil(tvModeifyPay, 60000, 1000);
                mTimeCountUtil.start();
                toast(msg);
            }
        });
    }



    //校验验证码
    private void authCheckVcode(String mobile, String vcode, String type) {
        module.authCheckVcode(mobile, vcode, type, new MCallback() {
            @Override
            public void onSuccess(String data) {
                // Only a successful check opens the payment-password dialog; errors are shown as a
                // toast.
                payIcDialog();

            }

            @Override
            public void onFailed(ApiException e) {

            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }
        });
    }

    //修改支付密码
    private void walletSetUpPassword(String newPassword) {
        module.walletSetUpPassword(newPassword, new MCallback() {
            @Override
            public void onSuccess(String data) {
                toast("支付密码设置成功");
                Log.e(TAG, "onSuccess:" + data);
                // Closes the screen once the new payment password is accepted; the reply is only
                // logged.
                finish();
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);

            }
        });
    }

    private String getCode() {
        // Trimmed code text; a code made only of spaces counts as empty.
        return dialogMideifyPay.getText().toString().trim();
    }

}
