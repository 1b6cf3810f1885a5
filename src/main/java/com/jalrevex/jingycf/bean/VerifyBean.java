package com.jalrevex.jingycf.bean;

// Reply of find_hmac: the SMS code sent and the mobile it went to.
public class VerifyBean {
    private String code;
    private int status;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String code;
        private String mobile;
        private boolean validate;

        public String getCode() { return code; }
        public String getMobile() { return mobile; }
        public boolean isValidate() { return validate; }
    }
}
