/*
 * Holds the version check answer in one nested DataData, readable only through getters.
 */
package com.telsavo.ningliansc.entity;

/**
 * Answer of app/checkVersion: the newest version and where to download it.
 */
public class CheckVersionBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    public static class DataData {

        /**
         * Kept as text. Comparing it as a string would put "10" before "9", so a caller must parse
         * it to order versions.
         */
        private String versionNum;
        private String description;
        private String downloadUrl;

        public String getVersionNum() {
            return versionNum;
        }

        public String getDescription() {
            return description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
