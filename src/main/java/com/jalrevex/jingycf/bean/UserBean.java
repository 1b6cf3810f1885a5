/*
 * Holds the logged-in user's profile in a reply with code, status and data; data keeps the
 * identity fields as Strings, the wallet amount as a double and the points as an int, with getters
 * only.
 */
package com.jalrevex.jingycf.bean;

// Reply of vip_find: the logged-in user's profile, wallet amount and points (quantity).
public class UserBean {
    private String code;
    private int status;
    private DataBean data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String unum;
        private String phone;
        private String sex;
        private String birthday;
        private String photo;
        /**
         * level is a String, so it is shown or compared as text.
         */
        private String level;
        private double amount;
        private int quantity;

        public String getUnum() { return unum; }
        public String getPhone() { return phone; }
        public String getSex() { return sex; }
        public String getBirthday() { return birthday; }
        public String getPhoto() { return photo; }
        public String getLevel() { return level; }
        public double getAmount() { return amount; }
        public int getQuantity() { return quantity; }
    }
}
