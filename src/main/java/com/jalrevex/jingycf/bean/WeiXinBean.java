/*
 * Holds the JSON reply of a WeChat payment request: an outer code, status and message, and a data
 * object carrying the app-pay parameters plus the payment serial number paying_no.
 */
package com.jalrevex.jingycf.bean;

// Reply of a WeChat payment request: the server-signed app-pay fields and the payment serial number.
public class WeiXinBean {
    private String code;
    private int status;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    /**
     * Field names are written exactly as the reply's JSON keys, including the underscore in
     * paying_no, since nothing here renames them.
     */
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;
        private String paying_no;

        public String getAppid() { return appid; }
        public String getPartnerid() { return partnerid; }
        public String getPrepayid() { return prepayid; }
        public String getNoncestr() { return noncestr; }
        public String getTimestamp() { return timestamp; }
        public String getSign() { return sign; }
        public String getPaying_no() { return paying_no; }
    }
}
