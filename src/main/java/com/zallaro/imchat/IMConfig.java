package com.zallaro.imchat;

/**
 * The IM login settings: the app id and account type of the IM service, the user's identifier
 * and its signature.
 */
public class IMConfig {
    private int sdkAppID;
    private int accountType;
    private String identifier;
    private String userSig;

    public int getSdkAppID() {
        return sdkAppID;
    }

    public void setSdkAppID(int sdkAppID) {
        this.sdkAppID = sdkAppID;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
