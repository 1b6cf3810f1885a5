package com.jalrevex.jingycf.bean;

// Reply of vip_login: the session token and the user's number and photo path.
public class LoginBean {
    private String code;
    private int status;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String token;
        private String unum;
        private String photo;

        public String getToken() { return token; }
        public String getUnum() { return unum; }
        public String getPhoto() { return photo; }
    }
}
