/*
 * Reads the store lookup's result code and the store's Id from its DataBean; no message text is
 * kept.
 */
package com.km.otc.net.bean;

/**
 * Answer of the drug store lookup.
 */
public class StoreBean {

    private int ResultCode;
    private DataBean Data;

    public int getResultCode() {
        return ResultCode;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private String Id;

        public String getId() {
            return Id;
        }
    }
}
