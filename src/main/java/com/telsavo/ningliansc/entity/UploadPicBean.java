package com.telsavo.ningliansc.entity;

/**
 * Answer of auth/uploadPic.
 */
public class UploadPicBean {

    private DataData data;

    public DataData getData() {
        return data;
    }

    /**
     * res is the address of the stored picture.
     */
    public static class DataData {

        private String res;

        public String getRes() {
            return res;
        }
    }
}
