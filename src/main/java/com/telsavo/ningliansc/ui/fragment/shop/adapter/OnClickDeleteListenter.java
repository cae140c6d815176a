package com.telsavo.ningliansc.ui.fragment.shop.adapter;

import android.view.View;

public interface OnClickDeleteListenter {


    /**
     * Callback carrying the clicked view and the group and child positions of the line to delete.
     */
    void onItemClick(View view, int groupPosition, int childPosition);
}
