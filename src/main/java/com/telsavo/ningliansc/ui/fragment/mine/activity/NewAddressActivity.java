/*
 * Collects a new address and sends it through LModule.addOrderUpdataAddress. Name, phone and
 * detail come from text fields. Province, city, district and street come from an AddressPickerView
 * in a bottom popup and are kept in address1 to address4 until submit. The switch flips istacitly
 * and the isDefaultAdd string sent with the request, while deleteFlag and areaCode are always sent
 * as "0". Success shows a toast and closes the screen; server errors appear as a toast.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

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
import com.telsavo.ningliansc.util.PopUtils;
import com.telsavo.ningliansc.widget.view.SwitchButton;
import com.zhouyou.http.exception.ApiException;

public class NewAddressActivity extends AppActivity {
    private EditText nameAddress;
    private EditText phoneAddress;
    private TextView newaddAddress;
    private EditText detailedAddress;
    private SwitchButton switchButton;
    /**
     * Tracks the switch state; it starts false, which pairs with isDefaultAdd "1".
     */
    private boolean istacitly;
    private Button btnAddress;
    private PopUtils pop;

    private final LModule module = new LModule();
    /**
     * Sent as the default flag: "1" while istacitly is false and "0" while it is true.
     */
    private String isDefaultAdd = "1";
    /**
     * These start empty and are filled only by the picker. The submit checks do not look at them,
     * so they are sent empty if nothing was picked.
     */
    private String address1 = "";
    private String address2 = "";
    private String address3 = "";
    private String address4 = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_address;

    }

    @Override
    protected void initView() {
        nameAddress = findViewById(R.id.name_address);
        phoneAddress = findViewById(R.id.phone_address);
        newaddAddress = findViewById(R.id.newadd_address);
        detailedAddress = findViewById(R.id.detailed_address);
        switchButton = findViewById(R.id.switchButton);
        btnAddress = findViewById(R.id.btn_address);

        btnAddress.setOnClickListener(this);
        switchButton.setOnClickListener(this);


        switchButton.setOnClickListener(v -> {
            // The switch's drawn state, istacitly and isDefaultAdd change together on each tap, so
            // the sent flag follows what the user sees.
            if (istacitly) {
                switchButton.setToggleOff(true);
                istacitly = false;
                isDefaultAdd = "1";
            } else {
                switchButton.setToggleOn(true);
                istacitly = true;
                isDefaultAdd = "0";
            }

        });

        btnAddress.setOnClickListener(view -> {
            // Name, phone and detail are checked in that order, and the first empty one stops the
            // request. The phone is only checked for being non-empty.
            if (getaddressName().equals("")) {
                toast("姓名不能为空");
            } else if (getaddressphone().equals("")) {
                toast("手机号不能为空");
            } else if (getaddressDetailed().equals("")) {
                toast("详细地址不能为空");
            } else {
                // Arguments follow the method's order: name, province, city, area, street,
                // details, mobile, default flag, then deleteFlag "0" and areaCode "0".
                addUpdataAddress(getaddressName(), address1, address2, address3, address4, getaddressDetailed(), getaddressphone(), isDefaultAdd, "0", "0");
            }
        });


        newaddAddress.setOnClickListener(view -> {
            ShowView();

        });
    }

    @Override
    protected void initData() {

    }

    public void ShowView() {
        // initSpecPopWindow builds a new PopUtils on every call, which is then shown anchored to
        // the bottom of the window.
        initSpecPopWindow();
        pop.showAtLocation(newaddAddress, Gravity.BOTTOM, 0, 0);

    }

    private void initSpecPopWindow() {
        // Full width, and 540 dp high after conversion by dp2px.
        pop = new PopUtils(this, R.layout.pop_choose_address, R.style.AnimBottom, ViewGroup.LayoutParams.MATCH_PARENT, dp2px(540));
        View pop_view = pop.getview();
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found, and the padding then stays 0.
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarId > 0) {//获取status_bar_height资源的ID
            statusBarHeight = getResources().getDimensionPixelSize(statusBarId);//根据资源ID获取响应的尺寸值
        }
        // The status bar height becomes the bottom padding of the popup content.
        pop_view.setPadding(0, 0, 0, statusBarHeight);

        ImageView closeImg = pop_view.findViewById(R.id.iv_close);
        closeImg.setOnClickListener(view -> {
            pop.dismiss();
        });

        AddressPickerView addressView = pop_view.findViewById(R.id.addressView);
        // When an address is picked, the full text goes into the visible field and the four parts
        // are stored for submit, then the popup closes.
        addressView.setOnAddressListener((address, provinceName, cityName, districtName, streetName) -> {
            newaddAddress.setText(address);
            address1 = provinceName;
            address2 = cityName;
            address3 = districtName;
            address4 = streetName;
            pop.dismiss();


        });

    }


    public int dp2px(float dpValue) {
        // Rounds to the nearest pixel: at density 3.0, 540 dp gives 540*3.0+0.5 = 1620.5, cast to
        // 1620. At density 1.5, 1 dp gives 1.5+0.5 = 2.0, so it becomes 2.
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    private void addUpdataAddress(String name, String province, String city, String area, String street, String addressDetails, String mobile, String isDefaultAdd, String deleteFlag, String areaCode) {
        // On success it shows a toast and finishes the screen; onError shows the server's message.
        module.addOrderUpdataAddress(name, province, city, area, street, addressDetails, mobile, isDefaultAdd, deleteFlag, areaCode, new MCallback() {
            @Override
            public void onSuccess(String data) {
                toast("添加成功");
                finish();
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

    private String getaddressName() {
        // The getters trim, so fields made only of spaces fail the empty checks.
        return nameAddress.getText().toString().trim();
    }

    private String getaddressphone() {
        return phoneAddress.getText().toString().trim();
    }

    private String getaddressDetailed() {
        return detailedAddress.getText().toString().trim();
    }
}
