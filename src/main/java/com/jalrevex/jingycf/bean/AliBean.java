package com.jalrevex.jingycf.bean;

// Reply of an Alipay payment request: the server-signed order fields and the payment serial number.
// PayUtils joins every field except paying_no into the order string.
public class AliBean {
    private String code;
    private int status;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String paying_no;
        private String app_id;
        private String method;
        private String charset;
        private String sign_type;
        private String timestamp;
        private String version;
        private String notify_url;
        private String biz_content;
        private String sign;

        public String getPaying_no() { return paying_no; }
    }
}
