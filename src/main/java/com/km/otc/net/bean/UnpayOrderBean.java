package com.km.otc.net.bean;

/**
 * Answer of the unpaid registrations list. Nothing reads it yet.
 */
public class UnpayOrderBean {
}
