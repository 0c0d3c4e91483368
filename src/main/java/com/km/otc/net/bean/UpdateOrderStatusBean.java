package com.km.otc.net.bean;

/**
 * Answer of an order status change.
 */
public class UpdateOrderStatusBean {

    private int ResultCode;

    public int getResultCode() {
        return ResultCode;
    }
}
