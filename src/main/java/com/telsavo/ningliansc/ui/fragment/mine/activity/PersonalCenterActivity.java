/*
 * Shows the signed-in shop user's profile: name, own mobile, masked recommender number, member
 * level, address region, two sell levels and a share-level block. initView binds every view and
 * hides the two sell rows, and initData then sends one shopUserInfo request through LModule. The
 * success callback parses the JSON into ShopUserInfoBean and shows, hides or fills each block from
 * its fields. Because the callback writes to the view fields bound in initView, those must be
 * bound before the response arrives. The error and failure callbacks do nothing, so the screen
 * keeps its initial layout state.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.ShopUserInfoBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.LogUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.Objects;

/**
 * Holds no state beyond the bound views and the request module; every displayed value comes from
 * the single shopUserInfo response.
 */
public class PersonalCenterActivity extends AppActivity {
    private TextView vipName, vipNumber, vipReferencePerson, vipLevel;
    private TextView tvValue1, tvValue2;
    private LinearLayout llSell1, llSell2;

    private LinearLayout llTypeShareLevel;
    private TextView GradeManageAddress;

    private RelativeLayout RlGradeManage;
    private TextView tvTypeShareLevelName, tvTypeShareLevel, tvTypeAddress;

    private final LModule module = new LModule();

    @Override
    protected void initView() {
        // Hides the title bar's divider line; requireNonNull throws at once if this layout has no
        // title bar, instead of failing later.
        Objects.requireNonNull(getTitleBar()).setLineVisible(false);
        tvValue1 = findViewById(R.id.tvValue1);
        tvValue2 = findViewById(R.id.tvValue2);

        llSell1 = findViewById(R.id.llSell1);
        llSell2 = findViewById(R.id.llSell2);
        vipName = findViewById(R.id.vip_name);
        vipNumber = findViewById(R.id.vip_number);
        vipReferencePerson = findViewById(R.id.vip_reference_person);
        vipLevel = findViewById(R.id.vip_level);


        llTypeShareLevel = findViewById(R.id.llTypeShareLevel);
        GradeManageAddress = findViewById(R.id.GradeManageAddress);

        tvTypeShareLevelName = findViewById(R.id.tvTypeShareLevelName);
        tvTypeShareLevel = findViewById(R.id.tvTypeShareLevel);
        RlGradeManage = findViewById(R.id.RlGradeManage);

        tvTypeAddress = findViewById(R.id.tvTypeAddress);



        // Both sell rows start hidden and are made visible only in the callback when the matching
        // level is non-empty, so a user without that level never sees an empty row.
        llSell1.setVisibility(View.GONE);
        llSell2.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        GetData();
    }

    private void GetData() {
        module.shopUserInfo(new MCallback() {
            @Override
            public void onSuccess(String response) {

                LogUtils.e("shopUserInfo  ", "shopUserInfo --   " + response);

                // GsonToBean's result and its data object are used without null checks, so the
                // response is expected to always carry a data object.
                ShopUserInfoBean shopUserInfoBean = GsonUtil.GsonToBean(response, ShopUserInfoBean.class);
                ShopUserInfoBean.DataData data = shopUserInfoBean.getData();

                // An empty or missing province hides the whole address block. Otherwise the text
                // is overwritten step by step: province, then province plus city, then province
                // plus city plus area. For province "A", city "B" and area "C", the result is
                // "ABC".
                if (data.getProvince() == null || data.getProvince().equals("")) {
                    RlGradeManage.setVisibility(View.GONE);
                } else {
                    RlGradeManage.setVisibility(View.VISIBLE);
                    GradeManageAddress.setText(data.getProvince());

                    if (data.getCity() != null) {
                        GradeManageAddress.setText(data.getProvince() + data.getCity());
                    }
                    if (data.getArea() != null) {
                        GradeManageAddress.setText(data.getProvince() + data.getCity() + data.getArea());
                    }

                }


                // Any non-empty server level makes the row visible, but only codes "1" and "2" set
                // text; any other code shows the row with the layout's own text.
                if (data.getSellServerLevel() != null && !"".equals(data.getSellServerLevel())) {
                    llSell1.setVisibility(View.VISIBLE);
                    if ("1".equals(data.getSellServerLevel())) {
                        tvValue1.setText("一级");
                    }
                    if ("2".equals(data.getSellServerLevel())) {
                        tvValue1.setText("二级");
                    }

                }

                // Same pattern as the server level, with three known codes; an unknown non-empty
                // code shows the row without changing its text.
                if (data.getSellShareLevel() != null && !"".equals(data.getSellShareLevel())) {
                    llSell2.setVisibility(View.VISIBLE);
                    if ("1".equals(data.getSellShareLevel())) {
                        tvValue2.setText("铁粉");
                    }
                    if ("2".equals(data.getSellShareLevel())) {
                        tvValue2.setText("金粉");
                    }
                    if ("3".equals(data.getSellShareLevel())) {
                        tvValue2.setText("钻粉");
                    }

                }
                // Code "2" fills the director variant and "1" the agent variant of the same block,
                // while "0" and an empty value hide it. Any other non-empty code leaves the
                // block's visibility as the layout set it.
                if (data.getShareLevel() != null && !"".equals(data.getShareLevel())) {

                    if (data.getShareLevel().equals("2")) {
                        llTypeShareLevel.setVisibility(View.VISIBLE);
                        tvTypeShareLevel.setText("总监等级");
                        // The checks run from coarsest to finest region, and each match overwrites
                        // the previous one, so the deepest non-empty region decides both title and
                        // address. For province "P", city "C" and an empty area and street, the
                        // result is the city-level title with "PC".
                        if (data.getShareProvince() != null && !"".equals(data.getShareProvince())) {
                            tvTypeShareLevelName.setText("省级总监");
                            tvTypeAddress.setText("" + data.getShareProvince());
                        }
                        if (data.getShareCity() != null && !"".equals(data.getShareCity())) {
                            tvTypeShareLevelName.setText("市级总监");
                            tvTypeAddress.setText(data.getShareProvince() + data.getShareCity());
                        }
                        if (data.getShareArea() != null && !"".equals(data.getShareArea())) {
                            tvTypeShareLevelName.setText("区级总监");
                            tvTypeAddress.setText(data.getShareProvince() + data.getShareCity() + data.getShareArea());
                        }
                        if (data.getShareXq() != null && !"".equals(data.getShareXq())) {
                            tvTypeShareLevelName.setText("街道总监");
                            tvTypeAddress.setText(data.getShareProvince() + data.getShareCity() + data.getShareArea() + data.getShareXq());
                        }
                    }


                    if (data.getShareLevel().equals("1")) {
                        tvTypeShareLevel.setText("代理等级");
                        llTypeShareLevel.setVisibility(View.VISIBLE);
                        // Same coarse-to-fine overwrite as the director branch, with agent titles.
                        if (data.getShareProvince() != null && !"".equals(data.getShareProvince())) {
                            tvTypeShareLevelName.setText("省级代理");
                            tvTypeAddress.setText("" + data.getShareProvince());
                        }
                        if (data.getShareCity() != null && !"".equals(data.getShareCity())) {
                            tvTypeShareLevelName.setText("市级代理");
                            tvTypeAddress.setText(data.getShareProvince() + data.getShareCity());
                        }
                        if (data.getShareArea() != null && !"".equals(data.getShareArea())) {
                            tvTypeShareLevelName.setText("区级代理");
                            tvTypeAddress.setText(data.getShareProvince() + data.getShareCity() + data.getShareArea());
                        }
                        if (data.getShareXq() != null && !"".equals(data.getShareXq())) {
                            tvTypeShareLevelName.setText("街道代理");
                            tvTypeAddress.setText(data.getShareProvince() + data.getShareCity() + data.getShareArea() + data.getShareXq());
                        }
                    }
                    if (data.getShareLevel().equals("0")) {
                        llTypeShareLevel.setVisibility(View.GONE);
                    }


                } else {
                    llTypeShareLevel.setVisibility(View.GONE);
                }


                // Only null falls back to the default name; an empty nickname is shown as an empty
                // text.
                if(data.getNickname() == null) {
                    vipName.setText("宁联合伙人");
                }else{
                    vipName.setText(data.getNickname());
                }
                // Mask the middle digits of the recommender's phone number
                String phoneNumber = data.getRecommender();
                // Strings shorter than 7 characters and null are shown unchanged. "13812345678"
                // becomes "138****5678", and a 7-character "1234567" becomes "123****" because
                // substring(7) is then empty.
                String newPhoneNumber = phoneNumber;
                if (phoneNumber != null && phoneNumber.length() >= 7) {
                    newPhoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
                }
                // The user's own mobile is shown in full; only the recommender's number is masked.
                vipNumber.setText(data.getMobile());
                vipReferencePerson.setText(newPhoneNumber);
                // Maps level codes "0" to "6" to labels; any other code gets the same label as
                // "0".
                if (data.getLevel().equals("0")) {
                    vipLevel.setText("粉丝");
                } else if (data.getLevel().equals("1")) {
                    vipLevel.setText("合伙人");
                } else if (data.getLevel().equals("2")) {
                    vipLevel.setText("小区代理商");
                } else if (data.getLevel().equals("3")) {
                    vipLevel.setText("社区代理商");
                } else if (data.getLevel().equals("4")) {
                    vipLevel.setText("区级代理商");
                } else if (data.getLevel().equals("5")) {
                    vipLevel.setText("市级代理商");
                } else if (data.getLevel().equals("6")) {
                    vipLevel.setText("省级代理商");

                } else {
                    vipLevel.setText("粉丝");
                }

            }

            // Both failure paths leave every view untouched, with no toast or retry.
            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }
}
