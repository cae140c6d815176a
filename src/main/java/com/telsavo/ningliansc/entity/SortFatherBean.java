/*
 * Read-only list of top categories, each DataData giving an id and a name as strings; data stays
 * null when never filled.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of category/categoryOneList: the top categories.
 */
public class SortFatherBean {

    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
