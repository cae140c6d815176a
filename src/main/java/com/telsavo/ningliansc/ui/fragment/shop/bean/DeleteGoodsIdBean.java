package com.telsavo.ningliansc.ui.fragment.shop.bean;

import java.util.List;

/**
 * Body of cart/batchUpateCartStatus, sent as {"ids":[{"id":"..."}]}: the cart lines to take out.
 */
public class DeleteGoodsIdBean {

    private List<IdsData> ids;

    public void setIds(List<IdsData> ids) {
        this.ids = ids;
    }

    public static class IdsData {

        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}
