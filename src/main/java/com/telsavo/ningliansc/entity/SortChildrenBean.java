/*
 * Read-only tree for one top category's children. data holds DataData, whose categoryTwos list
 * pairs each second level CategoryData, which has only a name, with a CategoriesData list of third
 * level entries carrying id, name and picture address.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of category/categoryList: the categories under one top category.
 */
public class SortChildrenBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        private List<CategoryTwosData> categoryTwos;

        public List<CategoryTwosData> getCategoryTwos() {
            return categoryTwos;
        }

        /**
         * A second level category and the third level ones under it.
         */
        public static class CategoryTwosData {

            /**
             * Carries only a name; no id for the second level is held anywhere in this tree.
             */
            private CategoryData category;
            /**
             * The third level entries, whose id fields are the only ids this tree holds; the list
             * may be null when never filled.
             */
            private List<CategoriesData> categories;

            public CategoryData getCategory() {
                return category;
            }

            public List<CategoriesData> getCategories() {
                return categories;
            }

            public static class CategoryData {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class CategoriesData {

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
}
