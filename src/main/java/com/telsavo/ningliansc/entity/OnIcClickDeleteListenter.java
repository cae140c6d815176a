/*
 * Single-method callback receiving a clicked View and an int position.
 */
package com.telsavo.ningliansc.entity;

import android.view.View;

public interface OnIcClickDeleteListenter {
    public void onItemClick(View view, int position);
}
