/*
 * Holds the parsed feedback list: DataDat entries, each with a type code, the text, picture links,
 * a reply and a creation time.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Answer of feedback/feedbackList.
 */
public class FeedBackListBean {

    private List<DataDat> data;

    public List<DataDat> getData() {
        return data;
    }

    /**
     * One feedback; feedType is "1" to "6", picUrls is comma separated.
     */
    public static class DataDat {

        /**
         * Text, so mapping the codes to labels compares strings, not ints.
         */
        private String feedType;
        private String content;
        /**
         * Splitting "a.jpg,b.jpg" on commas gives two links, but splitting "" gives one empty
         * element, so check for empty before splitting.
         */
        private String picUrls;
        private String reply;
        private String createTime;

        public String getFeedType() {
            return feedType;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrls() {
            return picUrls;
        }

        public String getReply() {
            return reply;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
