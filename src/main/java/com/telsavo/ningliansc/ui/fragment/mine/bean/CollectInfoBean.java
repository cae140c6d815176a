/*
 * Holds the parsed answer of the goods collection list: data wraps a list of goods, and each goods
 * carries its id, name, picture URL, two prices, points and sales count. There are only getters
 * and private fields, so values arrive only through reflective JSON parsing such as Gson's.
 */
package com.telsavo.ningliansc.ui.fragment.mine.bean;

import java.util.List;

/**
 * Answer of collect/collectList for goods: the collected goods.
 */
public class CollectInfoBean {

    /**
     * Stays null if the answer has no data field, so getData() can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            /**
             * All values are kept as strings, including prices and counts, so any arithmetic needs
             * a conversion first, such as BigDecimalUtils.mul.
             */
            private String id;
            private String name;
            private String picUrl;
            private String retailPrice;
            private String originalPrice;
            private String givePoints;
            private String saleAmount;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getRetailPrice() {
                return retailPrice;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public String getGivePoints() {
                return givePoints;
            }

            public String getSaleAmount() {
                return saleAmount;
            }
        }
    }
}
