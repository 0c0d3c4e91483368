/*
 * Reads Status and a ReturnData holding the channel id, order number and registration id of a new
 * consult.
 */
package com.km.otc.net.bean;

/**
 * Answer of a consult registration; Status 0 is success.
 */
public class UserOPDRegistersBean {

    /**
     * Status, not ResultCode, as in CheckOrgMemberBean; an answer without Status also reads as 0,
     * the success value.
     */
    private int Status;
    private ReturnData Data;

    public int getStatus() {
        return Status;
    }

    public ReturnData getData() {
        return Data;
    }

    public static class ReturnData {

        private String ChannelID;
        private String OrderNO;
        private String OPDRegisterID;

        public String getChannelID() {
            return ChannelID;
        }

        public String getOrderNO() {
            return OrderNO;
        }

        public String getOPDRegisterID() {
            return OPDRegisterID;
        }
    }
}
