/*
 * Wraps the login answer: a result code and message, and a DataBean with the store's id and name,
 * the account name, a picture, an ID and the Token.
 */
package com.km.otc.net.bean;

/**
 * Answer of the login (and of the order commit, which only reads it raw).
 */
public class LoginBean {

    /**
     * An int, so an answer without ResultCode reads as 0.
     */
    private int ResultCode;
    private String ResultMessage;
    private DataBean Data;

    public int getResultCode() {
        return ResultCode;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private String StoreId;
        /**
         * HttpUtil puts a stored "Token" value in the header of every request it sends.
         */
        private String Token;
        private String StoreName;
        private String AccountName;
        private String Pic;
        private String ID;

        public String getStoreId() {
            return StoreId;
        }

        public String getToken() {
            return Token;
        }

        public String getStoreName() {
            return StoreName;
        }

        public String getAccountName() {
            return AccountName;
        }

        public String getPic() {
            return Pic;
        }

        public String getID() {
            return ID;
        }
    }
}
