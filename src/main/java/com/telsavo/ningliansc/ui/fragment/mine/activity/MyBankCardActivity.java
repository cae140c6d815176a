/*
 * Lists the user's bank cards and lets the user remove one. onResume reloads the list from
 * LModule.cardList each time the screen comes to the front, so a card added in AddBankCardActivity
 * shows up on return. The response replaces the contents of mData, which the adapter displays.
 * Deleting asks for confirmation, sends the card id through LModule, shows the server's message
 * and reloads the list. ivImage is visible only while the list is empty, and tapping it opens
 * AddBankCardActivity.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.dialog.ShowDialog;
import com.telsavo.ningliansc.entity.BaseBean;
import com.telsavo.ningliansc.entity.CardListBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.BankCardListAdapter;
import com.telsavo.ningliansc.util.GsonUtil;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends AppActivity {
    private LModule module = new LModule();

    private ImageView ivImage;
    private RecyclerView recyclerView;
    private BankCardListAdapter mAdapter;
    /**
     * Shared list backing the adapter. GetData clears and refills it in place, so the adapter
     * keeps the same reference, then notifies it.
     */
    private List<CardListBean.DataData> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        ivImage = findViewById(R.id.ivImage);
        ivImage.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BankCardListAdapter(mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the delete icon in a row is handled here.
                if (view.getId() == R.id.ivDelete) {
                    new ShowDialog.Builder(getActivity()).setTitle("是否确认删除该银行卡?")
                            .setListener(new ShowDialog.OnListener() {
                                @Override
                                public void onClick() {
                                    // position is read when the user confirms, so mData must still
                                    // hold the same rows at that moment.
                                    deleteCard(mData.get(position).getId());
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 删除银行卡
     */
    private void deleteCard(String id) {
        // The card id is passed to addOrUpdateCard. Whatever message comes back is shown, and the
        // list is then reloaded from the server.
        module.addOrUpdateCard(id, new MCallback() {
            @Override
            public void onSuccess(String data) {
                // The reply is parsed as BaseBean only to show its message.
                BaseBean baseBean = GsonUtil.GsonToBean(data, BaseBean.class);
                toast(baseBean.getMessage());
                GetData();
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

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData fills the list on first display and again on every
        // return to the screen.
        GetData();

    }

    /**
     * 获取银行卡列表
     */
    private void GetData() {
        module.cardList(new MCallback() {
            @Override
            public void onSuccess(String data) {
                CardListBean bean = GsonUtil.GsonToBean(data, CardListBean.class);
                List<CardListBean.DataData> dataList = bean.getData();
                // Clearing before adding stops rows piling up across reloads; an empty reply
                // leaves mData empty.
                mData.clear();
                // The placeholder image shows only when the server returns zero cards.
                if (dataList.size() > 0) {
                    mData.addAll(dataList);
                    ivImage.setVisibility(View.GONE);
                } else {
                    ivImage.setVisibility(View.VISIBLE);
                }
                // The adapter is notified after both branches, so a list that became empty also
                // clears its rows on screen.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(ApiException e) {

            }

            @Override
            public void onError(String msg, String code) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // ivImage is the placeholder set up in initView; tapping it opens AddBankCardActivity.
        if (view.getId() == R.id.ivImage) {
            startActivity(AddBankCardActivity.class);
        }
    }
}
