/*
 * Credit-card binding form: the user picks a bank from a fixed wheel list and fills in holder
 * name, phone, ID number, card number, expiry and CVV, then submits. Submission checks the phone
 * against AppConfig.RegexMOBILE and then that each other field is non-empty, stopping at the first
 * failure with a toast. When addCard succeeds, the response is parsed into bindAddIcBean and a
 * code-entry dialog opens. The entered code is sent with the returned adddata1 and card id to
 * addValidateCrd, and on success the fragment calls finish(). The bank list comes from
 * getOptionData in initData; the picker shows whatever that list holds.
 */
package com.telsavo.ningliansc.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.TitleBarFragment;
import com.telsavo.ningliansc.dialog.ShowJbyPayCodeDialog;
import com.telsavo.ningliansc.entity.BindAddIcBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.other.AppConfig;
import com.telsavo.ningliansc.util.GsonUtil;
import com.lkx.library.CodeEditView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

public class CreditCardFragment extends TitleBarFragment {


    private TextView DialogDis,DialogPhone;
    private EditText bindNameCradit,bindPhoneCradit;
    private TextView bindCardCradit;
    private EditText bindIcCradit;
    private EditText bindCvvCradit;
    private EditText bindNumberCradit;
    private EditText bindTimeCradit;
    private BindAddIcBean bindAddIcBean;
    /**
     * One client is used for both steps: addCard, then addValidateCrd.
     */
    private LModule module=new LModule();
    private CodeEditView codeEditView;
    private View inflateCode;
    private Dialog dialogCode;
    /**
     * Sent unchanged as the card type on every bind request from this form; it is never taken from
     * user input.
     */
    private String cardType= "2";
    private static final String TAG = "BindingIcActivity";
    /**
     * Filled in initData; a picker position is an index into this list, so options1 maps straight
     * to a bank name.
     */
    ArrayList<String> bankNameListIc = new ArrayList<>();


    /**
     * Returns a new fragment on each call; BindingIcActivity creates one for its credit-card tab.
     */
    public static CreditCardFragment getInstance() {
        return new CreditCardFragment();
    }
    private Button bindIcCardCradit;
    @Override
    protected int getLayoutId() {
        return R.layout.frg_aredit_card;
    }


    @Override
    protected void initData() {
        getOptionData();
    }

    @Override
    protected void initView() {
//    持卡人姓名

        bindNameCradit = findViewById(R.id.bind_name_credit);
//持卡人手机号
        bindPhoneCradit = findViewById(R.id.bind_phone_credit);
        //    持卡人身份证号
        bindIcCradit = findViewById(R.id.bind_ic_credit);
//        持卡卡号
        bindNumberCradit = findViewById(R.id.back_number_credit);
//有效期
        bindTimeCradit = findViewById(R.id.bind_time_credit);
/*Cvv*/
        bindCvvCradit = findViewById(R.id.bind_cvv_credit);

        bindCardCradit = findViewById(R.id.bind_card_credit);
        bindIcCardCradit = findViewById(R.id.bindIcCard_credit);
        // A View keeps only one click listener, so the lambdas set below replace both of these.
        bindIcCardCradit.setOnClickListener(this);
        bindCardCradit.setOnClickListener(this);
        //     绑定信用卡信息
        bindIcCardCradit.setOnClickListener(view -> {
            // Phone is checked first, then bank, name, ID, card number, expiry and CVV; only the
            // first failing check is reported.
            if (!getPhone().matches(AppConfig.RegexMOBILE)) {
                toast("请输入有效手机号码");
                return;
            }
            if (TextUtils.isEmpty(getCard())) {
                toast("所在银行不能为空");
                return;
            }
            if (TextUtils.isEmpty(getName())) {
                toast("持卡人姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(getIc())) {
                toast("身份证号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(getNumber())) {
                toast("银行卡号不能为空");
                return;
            }
            if (TextUtils.isEmpty(getTime())) {
                toast("有效期不能为空");
                return;
            }
            if (TextUtils.isEmpty(getCvv())) {
                toast("Cvv不能为空");
                return;
            }

            // Argument order must match getBindCard.
            getBindCard(getName(),getCard(),getNumber(),cardType,getCvv(),getTime(),getIc(),getPhone());
        });
        /**
         * 选择所在银行
         */

        bindCardCradit.setOnClickListener(view -> {
            WheelViewInitIDCard();
        });



    }
    /*
     * 选择所在银行
     * */
    private void WheelViewInitIDCard() {
        // A new picker is built on each tap; only options1 is used because a single-level list is
        // set below, and the chosen name goes into bindCardCradit, where getCard reads it.
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                bindCardCradit.setText(bankNameListIc.get(options1));
            }
        })
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .setSubmitColor(getResources().getColor(R.color.common_primary_dark_color))
                .setCancelColor(getResources().getColor(R.color.panda))
                .setSubmitText("确定")
                .setCancelText("取消")
                .build();
        // One list gives a single-column picker whose positions are indexes into bankNameListIc.
        pvCustomOptions.setPicker(bankNameListIc);
        pvCustomOptions.show();
    }
    /**
     * 绑定银行卡
     *
     * */
    private void getBindCard(String name, String card , String number, String cardType,
                             String cvv, String time,String idNumber,String phone){
        // Arguments are passed through in the same order getBindCard received them; the result
        // arrives later in one of the three callbacks.
        module.addCard(name, card, number, cardType, cvv, time, idNumber, phone, new MCallback() {
            @Override
            public void onSuccess(String s) {
                // Kept in a field because the code dialog's callback later reads adddata1 and the
                // card id from it.
                bindAddIcBean = GsonUtil.GsonToBean(s, BindAddIcBean.class);
                // The code dialog opens only after addCard succeeds, so there is always a parsed
                // response for addData to read.
                PopupWindowBotttom();
                Log.e(TAG, "onSuccess: "+s );
            }

            @Override
            public void onError(String msg, String code) {
                // On failure only the message is shown; the form keeps its input so the user can
                // submit again.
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
     * Shows the code-entry dialog; each code the user confirms starts one addData request using
     * the stored addCard response.
     */
    private void PopupWindowBotttom() {
        new ShowJbyPayCodeDialog.Builder(getActivity())
                .setListener(new ShowJbyPayCodeDialog.OnListener() {
                    @Override
                    public void onClick(String code) {
                        // String.valueOf turns the card id into text for the request.
                        addData(bindAddIcBean.getData().getAdddata1(), String.valueOf(bindAddIcBean.getData().getCardId()),code);
                    }
                })
                .show();
    }

    /**
     * Reads the TextView set by the bank picker, not an edit field, so it stays empty until a bank
     * is chosen.
     */
    private String getCard() {
        return bindCardCradit.getText().toString().trim();
    }

    /**
     * Each getter trims its field, so input made only of spaces counts as empty in the checks.
     */
    private String getName() {
        return bindNameCradit.getText().toString().trim();
    }

    private String getPhone() {
        return bindPhoneCradit.getText().toString().trim();
    }
    private String getIc() {
        return bindIcCradit.getText().toString().trim();
    }
    private String getNumber() {
        return bindNumberCradit.getText().toString().trim();
    }
    private String getTime() {
        return bindTimeCradit.getText().toString().trim();
    }
    private String getCvv() {
        return bindCvvCradit.getText().toString().trim();
    }
    /**
     *  添加数据
     * */
    private void getOptionData() {
        // Insertion order is the order shown in the picker and the range of options1, from 0 to 9.
        bankNameListIc.add("工商银行");
        bankNameListIc.add("中信银行");
        bankNameListIc.add("上海银行");
        bankNameListIc.add("广大银行");
        bankNameListIc.add("民生银行");
        bankNameListIc.add("平安银行");
        bankNameListIc.add("广发银行");
        bankNameListIc.add("建设银行");
        bankNameListIc.add("浦发银行");
        bankNameListIc.add("邮政银行");
    }
    /**
     * Second step: confirms the binding with the server-issued data, the card id and the code the
     * user entered.
     */
    private void addData(String data,String cardId,String code) {
        module.addValidateCrd(data, cardId,code, new MCallback() {
            @Override
            public void onSuccess(String s) {
                toast("绑定成功");
                finish();
            }

            // Errors only show the message; no request is retried here.
            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
            }
        });
    }
}
