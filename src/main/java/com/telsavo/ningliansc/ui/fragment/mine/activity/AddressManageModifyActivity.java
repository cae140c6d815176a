/*
 * Edits or deletes one saved address. initData fills the form from the Intent extras: name, phone,
 * four region parts, detailed address, default flag and id. Tapping the region text opens a bottom
 * pop-up whose AddressPickerView writes new parts into tvAddress1 to tvAddress4, and the switch
 * flips isDefaultAdd. Save and delete both call addUpdataAddress, which sends every field plus the
 * id to LModule.manageOrderUpdataAddress; the type argument is "0" for save and "1" for delete.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.util.AddressPickerView;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.util.PopUtils;
import com.telsavo.ningliansc.widget.view.SwitchButton;
import com.zhouyou.http.exception.ApiException;

/**
 * 地址管理  修改地址
 */

public class AddressManageModifyActivity extends AppActivity {
    private EditText nameAddressManage;//获取姓名
    private EditText phoneAddressManage;//获取手机
    private EditText detailedAddressManage;//详细地址
    private TextView newaddAddressManage;//省  市  区  下拉添加
    private Button btnSubAddress;//保存
    private Button btnManageDelete;//删除
    private SwitchButton switchButtonManage;
    /**
     * True while the switch shows on, which goes with isDefaultAdd "0"; false goes with "1".
     */
    private boolean istacitly;
    private LModule module = new LModule();
    /**
     * Sent as the isDefault argument on save and delete; initData and the switch listener keep it
     * in step with istacitly.
     */
    private String isDefaultAdd = "0";
    private String name;
    private String phone;
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    private String detailedAddress;
    private String switchButton;
    private String addressId;
    private PopUtils pop;
    /**
     * These are the region parts actually sent to the server. They are seeded from the Intent in
     * initData and overwritten together with the displayed region text when the picker reports a
     * choice.
     */
    private String tvAddress1 = "";
    private String tvAddress2 = "";
    private String tvAddress3 = "";
    private String tvAddress4 = "";


    @Override
    protected void initView() {
        nameAddressManage = findViewById(R.id.name_address_manage);
        phoneAddressManage = findViewById(R.id.phone_address_manage);
        newaddAddressManage = findViewById(R.id.newadd_address_manage);
        detailedAddressManage = findViewById(R.id.detailed_address_manage);
        switchButtonManage = findViewById(R.id.switchButton_manage);
        btnSubAddress = findViewById(R.id.btn_address_manage);
        btnManageDelete = findViewById(R.id.btn_manage_delete);

        // The listeners set on these three views are replaced by the lambdas set further down on
        // the same views, so their clicks never reach onClick.
        btnSubAddress.setOnClickListener(this);
        switchButtonManage.setOnClickListener(this);
        btnManageDelete.setOnClickListener(this);
        btnSubAddress.setOnClickListener(v -> {

            // Checks run in the order name, phone, detailed address, region text, and the first
            // empty one stops the save. Values are trimmed, so blank input counts as empty.
            if (getaddressManageName().equals("")) {
                toast("姓名不能为空");
                return;
            }
            if (getaddressManagePhone().equals("")) {
                toast("手机号不能为空");
                return;
            }
            if (getaddressManagedetai().equals("")) {
                toast("详细地址不能为空");
                return;
            }
            if (getNewaddressManage().equals("")) {
                toast("地址不能为空");
                return;
            }
            // Saves with type "0", the stored addressId and area code "0". tvAddress4 goes in the
            // address1 slot and the detailed text in the address2 slot.
            addUpdataAddress(getaddressManageName(), tvAddress1, tvAddress2, tvAddress3, tvAddress4, getaddressManagedetai(), getaddressManagePhone(), isDefaultAdd, "0", addressId, "0");
        });
        newaddAddressManage.setOnClickListener(v -> {
            ShowView();
        });

        switchButtonManage.setOnClickListener(v -> {
            // Turning the switch off sets isDefaultAdd to "1" and turning it on sets "0", the same
            // mapping initData reads from the "switchButton" extra.
            if (istacitly) {
                switchButtonManage.setToggleOff(true);
                istacitly = false;
                isDefaultAdd = "1";

            } else {
                switchButtonManage.setToggleOn(true);
                istacitly = true;
                isDefaultAdd = "0";
            }

        });
        btnManageDelete.setOnClickListener(v -> {
            // Sends type "1" with the current form values, then closes right away without waiting
            // for the response.
            addUpdataAddress(getaddressManageName(), tvAddress1, tvAddress2, tvAddress3, tvAddress4, getaddressManagedetai(), getaddressManagePhone(), isDefaultAdd, "1", addressId, "0");
            finish();

        });
    }


    /**
     * Builds a new pop-up on every call, so picker state from an earlier opening is not kept.
     */
    public void ShowView() {
        initSpecPopWindow();
        // 弹窗显示在底部
        pop.showAtLocation(newaddAddressManage, Gravity.BOTTOM, 0, 0);
    }

    private void initSpecPopWindow() {
        pop = new PopUtils(this,
                R.layout.pop_choose_address, R.style.AnimBottom,
                ViewGroup.LayoutParams.MATCH_PARENT, dp2px(540));
        View inflate = pop.getview();

        //这里view是包含了状态栏的高度的，需要加上状态栏高度的底部内边距做适配。
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");

        // Pads the bottom of the pop-up's content by the system status bar height, looked up as
        // the "status_bar_height" dimen in the "android" package. If that resource is not found,
        // the id is 0 and the padding is 0.
        inflate.setPadding(0, 0, 0, resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0);
        ImageView closePop = inflate.findViewById(R.id.iv_close);
        closePop.setOnClickListener(v -> {
            pop.dismiss();
        });
        AddressPickerView addressView = inflate.findViewById(R.id.addressView);
        // The picker reports the display text and four parts. The text replaces the region field
        // and the parts replace tvAddress1 to tvAddress4 before the pop-up closes.
        addressView.setOnAddressListener((tvName, tvProvince, tvCity, tvArea, tvStreet) -> {
            newaddAddressManage.setText(tvName);
            tvAddress1 = tvProvince;
            tvAddress2 = tvCity;
            tvAddress3 = tvArea;
            tvAddress4 = tvStreet;
            pop.dismiss();
        });
    }


    /**
     * Converts dp to pixels by the screen density, rounded to nearest. For example, 540 dp at
     * density 3.0 gives 540 × 3 + 0.5 = 1620.5, which the cast turns into 1620.
     */
    public int dp2px(float dpValue) {
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_address;
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        address1 = intent.getStringExtra("address1");
        address2 = intent.getStringExtra("address2");
        address3 = intent.getStringExtra("address3");
        address4 = intent.getStringExtra("address4");
        detailedAddress = intent.getStringExtra("detailedAddress");
        switchButton = intent.getStringExtra("switchButton");
        addressId = intent.getStringExtra("id");//获取ID
        nameAddressManage.setText(name);
        phoneAddressManage.setText(phone);
        // The region field shows the four parts joined with no separators.
        newaddAddressManage.setText(address1 + address2 + address3 + address4);
        LogUtils.e("AddressManageModifyActivity ", "AddressManageModifyActivity -- " + address1 + address2 + address3 + "  --  " + address4);
        tvAddress1 = address1;
        tvAddress2 = address2;
        tvAddress3 = address3;
        tvAddress4 = address4;
        detailedAddressManage.setText(detailedAddress);
        // A "switchButton" extra of "0" means the default address: the switch is turned on,
        // istacitly is set, and isDefaultAdd keeps its initial "0". Any other value turns the
        // switch off and sets "1". The extra must be present, since equals is called on it.
        if (switchButton.equals("0")) {
            switchButtonManage.setToggleOn(true);
            istacitly = true;
        } else {
            switchButtonManage.setToggleOff(true);
            isDefaultAdd = "1";
        }


    }


    /**
     * Used for both saving and deleting. On success it shows a fixed success message and closes;
     * on error it shows the server message and stays open.
     */
    private void addUpdataAddress(String name, String province, String city, String area, String address1, String address2, String phone, String isDefault, String type, String addressId, String areaCode) {
        module.manageOrderUpdataAddress(name, province, city, area, address1, address2, phone, isDefault, type, addressId, areaCode, new MCallback() {
            @Override
            public void onSuccess(String data) {
                toast("修改成功");
                finish();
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

    private String getaddressManageName() {
        return nameAddressManage.getText().toString().trim();
    }

    private String getaddressManagePhone() {
        return phoneAddressManage.getText().toString().trim();
    }

    private String getaddressManagedetai() {
        return detailedAddressManage.getText().toString().trim();
    }

    private String getNewaddressManage() {
        return newaddAddressManage.getText().toString().trim();
    }
}
