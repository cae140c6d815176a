package com.telsavo.ningliansc.ui.fragment.shop.adapter;

import android.view.View;

public interface OnClickDeleteListenter {


    /**
     * Callback carrying the clicked view and two integer values.
     */
    void onItemClick(View view, int add, int removeGood);
}
