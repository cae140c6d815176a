/*
 * Reports a checked state with the view and its group and child positions.
 */
package com.telsavo.ningliansc.ui.fragment.shop.adapter;

import android.view.View;

public interface OnClickListenterModel {


    void onItemClick(boolean isChecked, View view, int Group, int Child);
}
