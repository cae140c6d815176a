package com.telsavo.ningliansc.ui.fragment.shop.adapter;

import android.view.View;

public interface OnClickAddCloseListenter {


    /**
     * Reports a minus (state 1) or plus (state 2) tap with the clicked view, the group and child
     * positions and the line's current count.
     */
    void onItemClick(View view, int state, int groupPosition, int childPosition, int count);
}
