package com.km.otc.net.bean;

/**
 * A customer looked up by phone; only the account id is read.
 */
public class UserInfoBean {

    private String AccountID;

    public String getAccountID() {
        return AccountID;
    }
}
