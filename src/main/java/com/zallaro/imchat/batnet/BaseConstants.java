/*
 * Holds the base addresses of the remote servers, one relative API path and two parameter key
 * names for the networking code.
 */
package com.zallaro.imchat.batnet;

public class BaseConstants {

    //Bat服务器
    public static final String BAT_SERVER_URL = "https://api.service-one.example/";
    //易点聚草 服务器
    public static final String YDJC_SERVER_URL = "https://api.service-two.example/";
    //Bat医院和患者服务器
    public static final String SERVER_URL = "http://apiotc.service-one.example/";
    //Bat医院和患者服务器
    public static final String NETWORKMEDICAL_SERVER_URL = "https://drugstoreapi.service-two.example/";
    //H5服务器地址
    public static final String H5_URL = "http://otc.service-one.example/";
    //找药点IMconfig服务器
    public static final String IMCONFIG_SERVER_URL = "https://tapi.service-two.example:8015";
    //电子处方服务器
    public static final String DOWNLOAD_CHUFANG = "https://tcommonapi.service-two.example:8116";
    //获取APP Token
    public static final String GET_APP_TOKEN = "api/NetworkMedical/GetKmApiconfig";

    /**
     * These are plain key names, not addresses.
     */
    public static final String STORE_ID = "store_id";
    public static final String ID = "id";

}
