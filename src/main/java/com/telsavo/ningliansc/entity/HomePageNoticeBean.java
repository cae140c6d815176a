package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of auth/homepageNotice: the notices, each a title and its text.
 */
public class HomePageNoticeBean {

    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData {

        private String title;
        private String contect;

        public String getTitle() {
            return title;
        }

        public String getContect() {
            return contect;
        }
    }
}
