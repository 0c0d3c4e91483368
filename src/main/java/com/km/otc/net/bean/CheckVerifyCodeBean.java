/*
 * Carries a boolean Data flag with a result code and message. Data starts false and ResultCode
 * starts at 0 until set, so an unset instance reads the same as a false result with code 0.
 */
package com.km.otc.net.bean;

public class CheckVerifyCodeBean extends NetBean {

    private boolean Data;
    private String ResultMessage;
    private int ResultCode;

    public boolean isData() {
        return Data;
    }

    public void setData(boolean Data) {
        this.Data = Data;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String ResultMessage) {
        this.ResultMessage = ResultMessage;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }
}
