/*
 * Daily check-in screen that shows the streak count, gold balance, the check-in button's state and
 * a seven-day reward strip. GetData and GetSignInStatus together refresh everything shown. They
 * run on initData and on every resume, and again after a successful check-in or gold exchange, so
 * the display follows the server rather than local counting. Exchange picks come from SignInDialog
 * and are sent as 1-based item numbers.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.dialog.SignInDialog;
import com.telsavo.ningliansc.entity.ShopUserInfoBean;
import com.telsavo.ningliansc.entity.SignInStatusBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.util.GsonUtil;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class SignInActivity extends AppActivity {

    /**
     * The day views are parallel by suffix: tvDayN, tvDayNumN and llDayN all belong to strip slot
     * N, which maps to list index N-1 in GetSignInStatus.
     */
    private TextView tvExchange, Number, tvDayNumber, tvSign, tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7,
            tvDayNum1, tvDayNum2, tvDayNum3, tvDayNum4, tvDayNum5, tvDayNum6, tvDayNum7;
    private LinearLayout llDay1, llDay2, llDay3, llDay4, llDay5, llDay6, llDay7;
    private final LModule module = new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    /**
     * Hides the title bar's divider line and binds the views. Only tvSign and tvExchange get click
     * listeners, both handled in onClick.
     */
    @Override
    protected void initView() {
        getTitleBar().setLineVisible(false);
        tvExchange = findViewById(R.id.tvExchange);
        Number = findViewById(R.id.Number);
        tvDayNumber = findViewById(R.id.tvDayNumber);
        llDay1 = findViewById(R.id.llDay1);
        llDay2 = findViewById(R.id.llDay2);
        llDay3 = findViewById(R.id.llDay3);
        llDay4 = findViewById(R.id.llDay4);
        llDay5 = findViewById(R.id.llDay5);
        llDay6 = findViewById(R.id.llDay6);
        llDay7 = findViewById(R.id.llDay7);
        tvSign = findViewById(R.id.tvSign);
        tvDay1 = findViewById(R.id.tvDay1);
        tvDay2 = findViewById(R.id.tvDay2);
        tvDay3 = findViewById(R.id.tvDay3);
        tvDay4 = findViewById(R.id.tvDay4);
        tvDay5 = findViewById(R.id.tvDay5);
        tvDay6 = findViewById(R.id.tvDay6);
        tvDay7 = findViewById(R.id.tvDay7);
        tvDayNum1 = findViewById(R.id.tvDayNum1);
        tvDayNum2 = findViewById(R.id.tvDayNum2);
        tvDayNum3 = findViewById(R.id.tvDayNum3);
        tvDayNum4 = findViewById(R.id.tvDayNum4);
        tvDayNum5 = findViewById(R.id.tvDayNum5);
        tvDayNum6 = findViewById(R.id.tvDayNum6);
        tvDayNum7 = findViewById(R.id.tvDayNum7);
        tvSign.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
    }

    /**
     * Refreshes the streak, balance, button and strip whenever the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GetData();
        GetSignInStatus();
    }

    /**
     * Fetches the profile to show the streak count and gold balance and to style the check-in
     * button. If the check-in flag is set, the button is greyed, relabelled and disabled.
     * Otherwise only its background and enabled state are reset, so the text and colour keep their
     * layout values. Error and failure replies are ignored.
     */
    private void GetData() {
        module.shopUserInfo(new MCallback() {
            @Override
            public void onSuccess(String response) {
                ShopUserInfoBean bean = GsonUtil.GsonToBean(response, ShopUserInfoBean.class);
                ShopUserInfoBean.DataData data = bean.getData();
                tvDayNumber.setText(data.getContinuityNum());
                Number.setText(data.getGold());
                if (data.getIsQd()) {
                    tvSign.setBackgroundResource(R.drawable.background_gradient_btn6_6dp);
                    tvSign.setTextColor(getColor(R.color.color_999999));
                    tvSign.setText("已签到");
                    tvSign.setEnabled(false);
                } else {
                    tvSign.setBackgroundResource(R.drawable.background_gradient_btn2);
                    tvSign.setEnabled(true);
                }
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvExchange:
                // The dialog reports a 0-based item position, which change converts before
                // sending.
                new SignInDialog.Builder(getActivity()).setListener(new SignInDialog.OnListener() {
                    @Override
                    public void onItemClick(int position) {
                        change(position);
                    }
                }).show();
                break;
            case R.id.tvSign:
                Sign();
                break;
        }
    }

    /**
     * Sends position + 1 as a string, so the first dialog item (position 0) is sent as "1". On
     * success both displays refresh; on a server error its message is toasted.
     */
    private void change(int position) {
        module.exchange("" + (position + 1), new MCallback() {
            @Override
            public void onSuccess(String response) {
                toast("兑换成功");
                GetData();
                GetSignInStatus();
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    /**
     * On success the button is disabled and greyed at once, before the refresh confirms it through
     * the check-in flag in GetData. A server error is shown as a toast and leaves the button as it
     * was.
     */
    private void Sign() {
        module.signIn(new MCallback() {
            @Override
            public void onSuccess(String response) {
                toast("签到成功");
                tvSign.setEnabled(false);
                tvSign.setTextColor(getColor(R.color.color_999999));
                GetData();
                GetSignInStatus();
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    /**
     * First load of the same two requests that onResume and the success handlers repeat.
     */
    @Override
    protected void initData() {
        GetData();
        GetSignInStatus();
    }

    /**
     * Styles the seven-day strip from the check-in status list. For slot N, a gold value of 0
     * gives brown text on the btn6 background, and a value equal to N gives white text on the btn5
     * background. Any other value leaves the slot as the layout or an earlier call set it. For
     * example, slot 3 turns white only when its gold is 3.
     */
    private void GetSignInStatus() {
        module.signInStatus(new MCallback() {
            @Override
            public void onSuccess(String response) {
                SignInStatusBean bean = GsonUtil.GsonToBean(response, SignInStatusBean.class);
                List<SignInStatusBean.DataData> dataList = bean.getData();
                // A list of any other length leaves the whole strip untouched, which also keeps
                // the indexed reads below within range.
                if (dataList.size() == 7) {
                    if (dataList.get(0).getGold() == 0) {
                        tvDay1.setTextColor(getColor(R.color.color_8A481A));
                        tvDayNum1.setTextColor(getColor(R.color.color_8A481A));
                        llDay1.setBackgroundResource(R.drawable.background_gradient_btn6_6dp);
                    }
                    // Slot 1's highlight value is 1; each later slot checks for its own number (2
                    // for slot 2, and so on).
                    if (dataList.get(0).getGold() == 1) {
                        llDay1.setBackgroundResource(R.drawable.background_gradient_btn5_6dp);
                        tvDay1.setTextColor(getColor(R.color.white));
                        tvDayNum1.setTextColor(getColor(R.color.white));
                    }
                    if (dataList.get(1).getGold() == 0) {
                        tvDay2.setTextColor(getColor(R.color.color_8A481A));
                        tvDayNum2.setTextColor(getColor(R.color.color_8A481A));
                        llDay2.setBackgroundResource(R.drawable.background_gradient_btn6_6dp);
                    }
                    if (dataList.get(1).getGold() == 2) {
                        tvDay2.setTextColor(getColor(R.color.white));
                        tvDayNum2.setTextColor(getColor(R.color.white));
                        llDay2.setBackgroundResource(R.drawable.background_gradient_btn5_6dp);
                    }
                    if (dataList.get(2).getGold() == 0) {
                        tvDay3.setTextColor(getColor(R.color.color_8A481A));
                        tvDayNum3.setTextColor(getColor(R.color.color_8A481A));
                        llDay3.setBackgroundResource(R.drawable.background_gradient_btn6_6dp);
                    }
                    if (dataList.get(2).getGold() == 3) {
                        tvDay3.setTextColor(getColor(R.color.white));
                        tvDayNum3.setTextColor(getColor(R.color.white));
                        llDay3.setBackgroundResource(R.drawable.background_gradient_btn5_6dp);
                    }
                    if (dataList.get(3).getGold() == 0) {
                        tvDay4.setTextColor(getColor(R.color.color_8A481A));
                        tvDayNum4.setTextColor(getColor(R.color.color_8A481A));
                        llDay4.setBackgroundResource(R.drawable.background_gradient_btn6_6dp);
                    }
                    if (dataList.get(3).getGold() == 4) {
                        tvDay4.setTextColor(getColor(R.color.white));
                        tvDayNum4.setTextColor(getColor(R.color.white));
                        llDay4.setBackgroundResource(R.drawable.background_gradient_btn5_6dp);
                    }
                    if (dataList.get(4).getGold() == 0) {
                        tvDay5.setTextColor(getColor(R.color.color_8A481A));
                        tvDayNum5.setTextColor(getColor(R.color.color_8A481A));
                        llDay5.setBackgroundResource(R.drawable.background_gradient_btn6_6dp);
                    }
                    if (dataList.get(4).getGold() == 5) {
                        tvDay5.setTextColor(getColor(R.color.white));
                        tvDayNum5.setTextColor(getColor(R.color.white));
                        llDay5.setBackgroundResource(R.drawable.background_gradient_btn5_6dp);
                    }
                    if (dataList.get(5).getGold() == 0) {
                        tvDay6.setTextColor(getColor(R.color.color_8A481A));
                        tvDayNum6.setTextColor(getColor(R.color.color_8A481A));
                        llDay6.setBackgroundResource(R.drawable.background_gradient_btn6_6dp);
                    }
                    if (dataList.get(5).getGold() == 6) {
                        tvDay6.setTextColor(getColor(R.color.white));
                        tvDayNum6.setTextColor(getColor(R.color.white));
                        llDay6.setBackgroundResource(R.drawable.background_gradient_btn5_6dp);
                    }
                    // Slot 7 is the last and follows the same rule, with 7 as its highlight value.
                    if (dataList.get(6).getGold() == 0) {
                        tvDay7.setTextColor(getColor(R.color.color_8A481A));
                        tvDayNum7.setTextColor(getColor(R.color.color_8A481A));
                        llDay7.setBackgroundResource(R.drawable.background_gradient_btn6_6dp);
                    }
                    if (dataList.get(6).getGold() == 7) {
                        tvDay7.setTextColor(getColor(R.color.white));
                        tvDayNum7.setTextColor(getColor(R.color.white));
                        llDay7.setBackgroundResource(R.drawable.background_gradient_btn5_6dp);
                    }
                }
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

}
