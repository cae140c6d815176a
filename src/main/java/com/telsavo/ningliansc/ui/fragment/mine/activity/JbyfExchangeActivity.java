/*
 * Supplies the activity_jbyf_exchange layout to the AppActivity base. Its initView and initData
 * hooks run no code of their own, so the screen shows the layout as declared and fills in no data.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.widget.VaryViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JbyfExchangeActivity extends AppActivity {

    private String type;
    private RecyclerView recyclerView;
    private TextView tvPhone, tvType, rbyNum, jbyNum, etNum;
    private Button btnExchange;
    private VaryViewHelper viewHelper;
    private SmartRefreshLayout normalView;
    private String mobile = "";
    private int page = 1;
    private static final int pageSize = 10;
    private LModule module = new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jbyf_exchange;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

    }
}
