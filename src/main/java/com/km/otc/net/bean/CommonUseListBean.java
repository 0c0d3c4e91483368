/*
 * Carries a result code and message beside a list of DataBean, each holding one word in Name. Data
 * is null, not empty, when the answer has no list.
 */
package com.km.otc.net.bean;

import java.util.List;

/**
 * The common search words.
 */
public class CommonUseListBean {

    private int ResultCode;
    private String ResultMessage;
    private List<DataBean> Data;

    public int getResultCode() {
        return ResultCode;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {

        private String Name;

        public String getName() {
            return Name;
        }
    }
}
