package com.km.otc.net.bean;

/**
 * Answer of the clinic's member check; Status 0 is success.
 */
public class CheckOrgMemberBean {

    private int Status;
    private DataBean Data;

    public int getStatus() {
        return Status;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private String MemberID;

        public String getMemberID() {
            return MemberID;
        }
    }
}
