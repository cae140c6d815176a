package com.telsavo.ningliansc.ui.fragment.mine.order;

import java.util.List;

/**
 * Answer of afterSales/refundReason: the reasons to pick from.
 */
public class RefundReasonBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
