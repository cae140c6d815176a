/*
 * Collects a bank name, cardholder name and card number from three text fields and sends them to
 * the server through LModule.addOrUpdateCard when the save button is tapped. initView finds the
 * fields and routes the save click to onClick. onClick checks that each trimmed field is non-empty
 * before sending. On success it shows the server's message and closes the screen.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.BaseBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.util.GsonUtil;
import com.zhouyou.http.exception.ApiException;

// 添加银行卡
public class AddBankCardActivity extends AppActivity {


    private TextView btnSave;
    private EditText etCardName;
    private EditText etCardId;
    private EditText etBankName;

    private LModule module = new LModule();


    @Override
    protected void initView() {
        btnSave = findViewById(R.id.btnSave);
        etCardId = findViewById(R.id.etCardId);//卡号
        etCardName = findViewById(R.id.etCardName);//姓名
        etBankName = findViewById(R.id.etBankName);//银行名称
        btnSave.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initData() {
    }


    @Override
    public void onClick(View v) {
        // Fields are checked in the order bank name, holder name, card number, and only the first
        // empty one is reported. The getters trim, so input made only of spaces counts as empty.
        if (v.getId() == R.id.btnSave) {
            if (BankName().isEmpty()) {
                toast("请输入开户行名称");
                return;
            }
            if (Name().isEmpty()) {
                toast("请输入持卡人姓名");
                return;
            }
            if (CardId().isEmpty()) {
                toast("请输入本人银行卡号");
                return;
            }
            // The getters are read again here, so the values sent are the trimmed text at the
            // moment of the tap. Only onSuccess acts; on error or failure the screen stays open
            // with the input kept.
            module.addOrUpdateCard(BankName(), Name(), CardId(), new MCallback() {
                @Override
                public void onSuccess(String data) {
                    // The response body is parsed into BaseBean only to read the message shown in
                    // the toast before the screen closes.
                    BaseBean bean = GsonUtil.GsonToBean(data, BaseBean.class);
                    toast(bean.getMessage());
                    finish();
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

    /**
     * Each getter reads its field fresh on every call, with leading and trailing whitespace
     * removed.
     */
    private String BankName() {
        return etBankName.getText().toString().trim();
    }

    private String Name() {
        return etCardName.getText().toString().trim();
    }

    private String CardId() {
        return etCardId.getText().toString().trim();
    }


}
