/*
 * Collects debit-card details and binds the card in two server steps. initData fills the bank-name
 * list. Tapping the bank field opens a one-column picker over that list and writes the chosen name
 * back into the field. The submit button validates the form and calls addCard; on success the
 * parsed response is kept in bindAddIcBean and a code dialog opens. The text entered in that
 * dialog goes, with the response's adddata1 and card id, to addValidateCrd, and only success of
 * that second request toasts and closes the screen.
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

public class DebitCardFragment extends TitleBarFragment {

    private Button bindIcCard;
    private EditText bindCvv;
    private EditText bindIc;
    private EditText bindNumber;
    private EditText bindName;
    private EditText bindPhone;
    private EditText bindTime;
    private CodeEditView codeEditView;
    private TextView bindCard;
    /**
     * Sent unchanged as the classes argument of addCard; nothing in this screen changes it.
     */
    private String cardType = "1";
    private LModule module = new LModule();

    private static final String TAG = "BindingIcActivity";
    private Dialog dialogCode;
    private TextView DialogPhone;
    private TextView DialogDis;
    private View inflateCode;

    public static DebitCardFragment getInstance() {
        return new DebitCardFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_debit_card;
    }

    @Override
    protected void initData() {
        getOptionData();
    }

    @Override
    protected void initView() {
        bindName = findViewById(R.id.bind_name);
        bindPhone = findViewById(R.id.bind_phone);
        bindIc = findViewById(R.id.bind_ic);
        bindNumber = findViewById(R.id.back_number);
        bindTime = findViewById(R.id.bind_time);
        bindCvv = findViewById(R.id.bind_cvv);
        bindCard = findViewById(R.id.bind_card);
        bindIcCard = findViewById(R.id.bindIcCard);
        bindIcCard.setOnClickListener(this);
        bindCard.setOnClickListener(this);

        bindIcCard.setOnClickListener(v -> {
            // Checks run in this order and stop at the first failure with a toast, so only one
            // message shows per tap. The phone must match AppConfig.RegexMOBILE, while the other
            // fields only need to be non-empty after trimming.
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
            // The two empty strings fill the cvn2 and cardTime parameters of addCard.
            getBindCard(getName(), getCard(), getNumber(), cardType, "", "", getIc(), getPhone());
        });
        bindCard.setOnClickListener(v -> WheelViewInitIDCard());
    }

    /**
     * 选择所在银行
     */
    private void WheelViewInitIDCard() {
        //条件选择器
        OptionsPickerView bankPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            // options1 is the row index into bankNameListIc, e.g. 1 picks the second entry;
            // option2 and options3 carry nothing, because setPicker below receives a single list.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                bindCard.setText(bankNameListIc.get(options1));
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
        // Only a first-level list is passed, so the picker shows one column over bankNameListIc as
        // getOptionData filled it.
        bankPicker.setPicker(bankNameListIc);
        bankPicker.show();
    }

    private void getBindCard(String accountName, String bankName, String bankCard, String classes, String cvn2, String cardTime, String sfzNo, String phoneBanded) {
        module.addCard(accountName, bankName, bankCard, classes, cvn2, cardTime, sfzNo, phoneBanded, new MCallback() {
            @Override
            public void onSuccess(String json) {
                // The bean must be stored before PopupWindowBotttom runs, because the dialog's
                // listener reads adddata1 and the card id from this field when a code is entered.
                bindAddIcBean = GsonUtil.GsonToBean(json, BindAddIcBean.class);
                PopupWindowBotttom();
                Log.e(TAG, "onSuccess: " + json);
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

    /**
     * Holds the addCard response between the first request and the validation request; it is null
     * until addCard succeeds.
     */
    private BindAddIcBean bindAddIcBean;

    private void PopupWindowBotttom() {
        new ShowJbyPayCodeDialog.Builder(getActivity())
                .setListener(new ShowJbyPayCodeDialog.OnListener() {

                    @Override
                    public void onClick(String text) {
                        // text is what the dialog hands back; the numeric card id is turned into a
                        // string with String.valueOf before it is sent.
                        addData(bindAddIcBean.getData().getAdddata1(), String.valueOf(bindAddIcBean.getData().getCardId()), text);
                    }
                })
                .show();
    }


    /**
     * Each getter trims, so a field holding only spaces counts as empty in the submit checks.
     */
    private String getCard() {
        return bindCard.getText().toString().trim();
    }

    private String getName() {
        return bindName.getText().toString().trim();
    }

    private String getPhone() {
        return bindPhone.getText().toString().trim();
    }

    private String getIc() {
        return bindIc.getText().toString().trim();
    }

    private String getNumber() {
        return bindNumber.getText().toString().trim();
    }


    /**
     * Bank names shown by the picker; the picker's selected index points into this list.
     */
    ArrayList<String> bankNameListIc = new ArrayList<>();

    /**
     * Each call appends all ten names again, so running it twice would list every bank twice.
     */
    private void getOptionData() {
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
     * Second binding step: it shows the loading dialog, then sends the entered text with the first
     * response's data. Success toasts and calls finish; either failure path hides the dialog and
     * toasts the message.
     */
    private void addData(String adddata, String cardId, String text) {
        showDialog();
        module.addValidateCrd(adddata, cardId, text, new MCallback() {
            @Override
            public void onSuccess(String json) {
                hideDialog();
                toast("绑定成功");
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
