package com.km.otc.net.bean;

/**
 * 网络实体的基类
 */

public class NetBean {
}
