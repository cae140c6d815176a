/*
 * Callback that gives its receiver the clicked view together with an integer id.
 */
package com.telsavo.ningliansc.ui.adapter;

import android.view.View;

public interface OnClickIdDeleteListenter {

    void onItemClick(View view, int Id);


}
