/*
 * Reports a checked state with the clicked view and its list position.
 */
package com.telsavo.ningliansc.ui.fragment.shop.adapter;

import android.view.View;

public interface OnViewItemClickListener {


    void onItemClick(boolean isChecked, View view, int position );
}
