/*
 * Wraps one bill entry in a reply object whose data holds every bill field as a String, amount and
 * the times included, so any arithmetic or date handling is left to the caller. There are only
 * getters, so nothing can be changed once the object is built.
 */
package com.jalrevex.jingycf.bean;

// Reply of vip_bill_detail: one bill entry. status has the form "<state>-<detail>".
public class InfoDetail {
    private String code;
    private int status;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String nam;
        private String aTime;
        private String amount;
        private String target;
        private String paycd;
        private String trade;
        /**
         * This inner status is a String and is separate from the int status of the reply itself.
         */
        private String status;
        private String payTime;
        private String logo;

        public String getNam() { return nam; }
        public String getATime() { return aTime; }
        public String getAmount() { return amount; }
        public String getTarget() { return target; }
        public String getPaycd() { return paycd; }
        public String getTrade() { return trade; }
        public String getStatus() { return status; }
        public String getPayTime() { return payTime; }
        public String getLogo() { return logo; }
    }
}
