/*
 * Callback interface with a no-argument price hook and a per-group checked-state hook.
 */
package com.telsavo.ningliansc.ui.fragment.shop.util;

public interface GoodsCallback {

    public void calculationPrice();

    public void checkedStore(int groupPosition, boolean isChecked);

}
