/*
 * Holds two goods lists in one DataData: hotGoodsList and newGoodsList. Their entries have the
 * same three fields, id, name and picUrl, but are separate types with no shared supertype, so code
 * that shows both handles each type on its own.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of goods/indexGoodsList: up to three hot and three new goods.
 */
public class IndexGoodsListBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        /**
         * Either list may be null or hold fewer than three entries, so check the size before
         * reading index 2.
         */
        private List<HotGoodsListData> hotGoodsList;
        private List<NewGoodsListData> newGoodsList;

        public List<HotGoodsListData> getHotGoodsList() {
            return hotGoodsList;
        }

        public List<NewGoodsListData> getNewGoodsList() {
            return newGoodsList;
        }

        /**
         * Same fields as NewGoodsListData, but the two types are not interchangeable.
         */
        public static class HotGoodsListData {

            private String id;
            private String name;
            private String picUrl;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }

        public static class NewGoodsListData {

            private String id;
            private String name;
            private String picUrl;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
