/*
 * Lets the user pick a recharge package, a quantity, a payment channel and a saved bank card, then
 * starts a recharge whose response is opened as a link. mGridData holds the grid labels and
 * dataJby the matching amounts; a tap at position i sets jby from dataJby and sets type to i.
 * initData loads the saved cards through GetData, a delete reloads them, and a tap on a card
 * stores its id. Submit shows a confirmation titled with num times jby, and confirming calls Sub.
 */
package com.telsavo.ningliansc.ui.fragment.mine.jby;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.dialog.ShowDialog;
import com.telsavo.ningliansc.entity.BaseBean;
import com.telsavo.ningliansc.entity.JbyManagePayBankListBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.JbyManageBankListAdapter;
import com.telsavo.ningliansc.ui.adapter.JbyManagePayListAdapter;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.UiUtils;
import com.telsavo.ningliansc.widget.ItemGridDecoration;
import com.telsavo.ningliansc.widget.SlideRecyclerView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class JbyManagePayActivity extends AppActivity {

    private RecyclerView recycle_grid;
    private JbyManagePayListAdapter mGridAdapter;
    private SlideRecyclerView recycle_view;
    private JbyManageBankListAdapter bankListAdapter;
    /**
     * Parallel to dataJby: both hold seven entries in the same order, and a grid position indexes
     * both lists.
     */
    private List<String> mGridData = new ArrayList<>();
    private List<Integer> dataJby = new ArrayList<>();
    private List<JbyManagePayBankListBean.DataData> mNavigationData = new ArrayList<>();
    private LModule module = new LModule();
    private LinearLayout llAddBank;
    private RadioGroup radioGroup;
    private RadioButton alipay, weChat, yinLian;
    private TextView btnSubmit, tv_des, tv_add,tvNum;

    //选择的银行卡Id
    private String cardId = "";
    //选择的JBY数量
    private int jby = 33;
    //输入的数量
    private int num = 1;
    //选择的类型
    private int type = 0;
    //银联快捷支付类型，0支付宝，1微信，2银联
    private int payType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jby_manage_pay;
    }

    @Override
    protected void initView() {
        btnSubmit = findViewById(R.id.btnSubmit);
        radioGroup = findViewById(R.id.payWay_choose);
        tvNum = findViewById(R.id.tvNum);
        tv_des = findViewById(R.id.tv_des);
        tv_add = findViewById(R.id.tv_add);
        llAddBank = findViewById(R.id.llAddBank);
        recycle_view = findViewById(R.id.recycle_view);
        recycle_grid = findViewById(R.id.recycle_grid);
        alipay = findViewById(R.id.alipay);
        weChat = findViewById(R.id.weChat);
        yinLian = findViewById(R.id.yinlian);
        llAddBank.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tv_des.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // Done before the change listener is set, so payType keeps its field default of 1 for this
        // button.
        weChat.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The three buttons map to 0, 1 and 2 in declaration order. Only the one whose id
                // matches the checked id sets payType.
                if (alipay.getId() == checkedId)
                    payType = 0;
                if (weChat.getId() == checkedId)
                    payType = 1;
                if (yinLian.getId() == checkedId)
                    payType = 2;
            }
        });

        mGridData.add("10元=33JBY");
        mGridData.add("100元=333JBY");
        mGridData.add("200元=666JBY");
        mGridData.add("500元=1666JBY");
        mGridData.add("1000元=3333JBY");
        mGridData.add("5000元=16666JBY");
        mGridData.add("10000元=33333JBY");

        dataJby.add(33);
        dataJby.add(333);
        dataJby.add(666);
        dataJby.add(1666);
        dataJby.add(3333);
        dataJby.add(16666);
        dataJby.add(33333);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycle_grid.setLayoutManager(manager);
        mGridAdapter = new JbyManagePayListAdapter(getActivity(), mGridData);
        recycle_grid.addItemDecoration(new ItemGridDecoration(getActivity(), UiUtils.dip2px(5), R.color.white));
        recycle_grid.setAdapter(mGridAdapter);
        // Selects position 0 at start, which agrees with jby = 33 and type = 0.
        mGridAdapter.setSelection(0);
        mGridAdapter.setOnItemClickListener(new JbyManagePayListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mGridAdapter.setSelection(position);
                // Example: tapping position 2 sets jby to 666 and type to 2.
                jby = dataJby.get(position);
                type = position;
            }
        });

        recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        bankListAdapter = new JbyManageBankListAdapter(getActivity(), mNavigationData);
        recycle_view.setAdapter(bankListAdapter);
        bankListAdapter.setOnItemClickListener(new JbyManageBankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                bankListAdapter.setSelection(position);
                // The selected row's id is what Sub sends as the card to pay from.
                cardId = mNavigationData.get(position).getId();
            }

            @Override
            public void onItemDelete(int position) {
                // After the server deletes the card, the whole list is fetched again instead of
                // the row being removed locally.
                module.delete(mNavigationData.get(position).getId(), new MCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GetData();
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
        });
    }

    @Override
    protected void initData() {
        GetData();
    }

    private void GetData() {
        module.select(new MCallback() {
            @Override
            public void onSuccess(String result) {
                // The list is cleared and refilled rather than replaced, so the list object handed
                // to bankListAdapter stays the same. The adapter is then told that the whole data
                // set changed.
                List<JbyManagePayBankListBean.DataData> bean = GsonUtil.GsonToBean(result, JbyManagePayBankListBean.class).getData();
                mNavigationData.clear();
                mNavigationData.addAll(bean);
                bankListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException error) {

            }
        });
    }

    /**
     * Sub sends this displayed text as the quantity, not the num field. The two agree because
     * every change to num also updates tvNum.
     */
    private String num() {
        return tvNum.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_des:
                // At 1 the value stays at 1, and the text is rewritten anyway.
                if (num != 1) {
                    num = num - 1;
                }
                tvNum.setText("" + num);
                break;
            case R.id.tv_add://计算出累加的值，然后显示
                // Pre-increment makes the shown value the new one. For example, 1 becomes 2 and
                // "2" is displayed.
                tvNum.setText("" + ++num);
                break;
            case R.id.btnSubmit:
                // The title uses the current num and jby. For example, package 2 (666) with num 3
                // gives 1998. Nothing is sent until the user confirms.
                new ShowDialog.Builder(getActivity())
                        .setTitle("充值" + num * jby + "JBY")
                        .setListener(new ShowDialog.OnListener() {
                            @Override
                            public void onClick() {
                                Sub();
                            }
                        })
                        .show();
                break;
            case R.id.llAddBank:
                startActivity(JbyManageAddBankActivity.class);
                break;
        }
    }

    private void Sub() {
        // The card id, quantity text, package position and pay channel are all passed as strings.
        module.shopPointPayYunFast(cardId, num(), "" + type, "" + payType, new MCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = GsonUtil.GsonToBean(result, BaseBean.class);
                // The response's message field is treated as a URI and opened with ACTION_VIEW.
                // This screen then finishes.
                Uri uri = Uri.parse(bean.getMessage());
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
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

    /**
     * Sends a message code and extra data to yunFastValidate and shows the server's message. Error
     * responses show their message instead.
     */
    private void verification(String msgCode, String extraData) {
        module.yunFastValidate(msgCode, extraData, new MCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = GsonUtil.GsonToBean(result, BaseBean.class);
                toast(bean.getMessage());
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
}
