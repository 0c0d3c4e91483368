/*
 * Holds a result code, a message, and the saved testee's account id, name and phone number in
 * DataBean.
 */
package com.km.otc.net.bean;

/**
 * Answer of saving a testee.
 */
public class TesteeBean {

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

        /**
         * Same field name as in SendIndentifyBean.DataBean, which also carries sex, age, height
         * and weight.
         */
        private String AccountID;
        private String UserName;
        private String PhoneNumber;

        public String getAccountID() {
            return AccountID;
        }

        public String getUserName() {
            return UserName;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }
    }
}
