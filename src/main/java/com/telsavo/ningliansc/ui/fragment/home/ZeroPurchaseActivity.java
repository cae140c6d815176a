/*
 * Screen that only inflates activity_zero_purchase. Its initView and initData hooks are empty, so
 * no views are bound and no data is loaded.
 */
package com.telsavo.ningliansc.ui.fragment.home;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;

public class ZeroPurchaseActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zero_purchase;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
