package com.km.otc.net.bean;

/**
 * Answer of sending a verification code. ResultCode 1 means the phone is already known, and Data
 * then holds that testee's record.
 */
public class SendIndentifyBean {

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

        private String AccountID;
        private String UserName;
        private String PhoneNumber;
        /**
         * "1" is male, anything else female.
         */
        private String Sex;
        private int Age;
        private double Height;
        private double Weight;

        public String getAccountID() {
            return AccountID;
        }

        public String getUserName() {
            return UserName;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public String getSex() {
            return Sex;
        }

        public int getAge() {
            return Age;
        }

        public double getHeight() {
            return Height;
        }

        public double getWeight() {
            return Weight;
        }
    }
}
