/*
 * Data holder for the reply, with fields named after its keys: status and code at the top, then
 * one DataBean per month holding its mon label and a list of DetailsBean entries. Every field has
 * only a getter except the four month totals, which also have setters. Code that sums a month's
 * details can therefore store the results on the same DataBean for display.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of vip_bill_list and vip_ub_list: one group per month with its entries.
public class AccountDetail {
    private String code;
    private int status;
    private List<DataBean> data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String mon;
        private List<DetailsBean> details;
        // Month totals, worked out on the device.
        private double moneyIn;
        private double moneyOut;
        private int ubIn;
        private int ubOut;

        public String getMon() { return mon; }
        public List<DetailsBean> getDetails() { return details; }
        public double getMoneyIn() { return moneyIn; }
        public void setMoneyIn(double moneyIn) { this.moneyIn = moneyIn; }
        public double getMoneyOut() { return moneyOut; }
        public void setMoneyOut(double moneyOut) { this.moneyOut = moneyOut; }
        public int getUbIn() { return ubIn; }
        public void setUbIn(int ubIn) { this.ubIn = ubIn; }
        public int getUbOut() { return ubOut; }
        public void setUbOut(int ubOut) { this.ubOut = ubOut; }

        /**
         * One entry within a month: amount is a double and quantity an int, while addTime, type
         * and typen stay as the reply's text, so no date or type parsing happens here.
         */
        public static class DetailsBean {
            private String onum;
            private String otype;
            private double amount;
            private String bname;
            private String logo;
            private String addTime;
            private String type;
            private String typen;
            private int quantity;

            public String getOnum() { return onum; }
            public String getOtype() { return otype; }
            public double getAmount() { return amount; }
            public String getBname() { return bname; }
            public String getLogo() { return logo; }
            public String getAddTime() { return addTime; }
            public String getType() { return type; }
            public String getTypen() { return typen; }
            public int getQuantity() { return quantity; }
        }
    }
}
