package com.telsavo.ningliansc.ui.fragment.shop.adapter;

import android.view.View;

public interface OnClickAddCloseListenter {


    /**
     * Single callback carrying the clicked view, its position and item counts.
     */
    void onItemClick(View view, int add, int position, int numberItem, int numbermax);
}
