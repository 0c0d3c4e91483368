/*
 * Holds a result code, a message and one nested DataBean of six string values, each reached
 * through plain getters and setters with no checks or conversion. No constructor sets anything, so
 * ResultCode starts at 0 and Data and ResultMessage start at null until a setter or other code
 * fills them. toString prints the outer fields, and string concatenation calls DataBean.toString
 * for the nested part.
 */
package com.km.otc.net.bean;

public class AppTokenBean {

    private DataBean Data;
    private int ResultCode;
    private String ResultMessage;

    public DataBean getData() {
        return Data;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field. Without it the parameter would be assigned to itself and Data would stay null.
     */
    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String ResultMessage) {
        this.ResultMessage = ResultMessage;
    }

    @Override
    public String toString() {
        return "AppTokenBean{" +
                "Data=" + Data +
                ", ResultCode=" + ResultCode +
                ", ResultMessage='" + ResultMessage + '\'' +
                '}';
    }

    /**
     * Static, so a DataBean can be created and printed on its own without an AppTokenBean
     * instance.
     */
    public static class DataBean {

        private String apptoken;
        private String noncestr;
        private String userid;
        private String sign;
        private String apiurl;
        private String imgupload;
        @Override
        public String toString() {
            // Each string is wrapped in single quotes. A field that is still null prints as 'null'
            // with the quotes, because concatenation turns null into the text null.
            return "DataBean{" +
                    "apptoken='" + apptoken + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", userid='" + userid + '\'' +
                    ", sign='" + sign + '\'' +
                    ", apiurl='" + apiurl + '\'' +
                    ", imgupload='" + imgupload + '\'' +
                    '}';
        }
        public String getApptoken() {
            return apptoken;
        }

        public void setApptoken(String apptoken) {
            this.apptoken = apptoken;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getApiurl() {
            return apiurl;
        }

        public void setApiurl(String apiurl) {
            this.apiurl = apiurl;
        }

        public String getImgupload() {
            return imgupload;
        }

        public void setImgupload(String imgupload) {
            this.imgupload = imgupload;
        }
    }
}
