package com.telsavo.ningliansc.ui.fragment.home;

/**
 * Answer of cart/cartAmount: the number of goods in the cart, as text.
 */
public class CartAmountBean {

    private String data;

    public String getData() {
        return data;
    }
}
