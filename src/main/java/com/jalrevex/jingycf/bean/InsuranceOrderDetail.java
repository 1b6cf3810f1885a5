/*
 * Holds one insurance plan or policy: the reply wrapper around a DataBean that carries the
 * identifiers, two status strings, money amounts, a countdown and the list of covered items. Only
 * traDate can be changed after the object exists, through its setter, which lets a caller store a
 * lowered countdown back into the same object instead of building a new one. Every other field is
 * read through getters only.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of ins_plan_item / ins_suc_item: one insurance plan or policy with its items.
// traDate counts down seconds until the plan can be ordered.
public class InsuranceOrderDetail {
    private String code;
    private int status;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String pid;
        private String pnum;
        private String type;
        private String oid1;
        private String oid2;
        private String postatus;
        private String plstatus;
        /**
         * amount and prepay are doubles, while npay and epay are Strings, so the two pairs need
         * different handling before they are compared or added.
         */
        private double amount;
        private double prepay;
        private String npay;
        private String epay;
        private int yb;
        /**
         * traDate is a long of seconds and is 0 until set; one tick of the countdown takes it, for
         * example, from 120 to 119.
         */
        private long traDate;
        private String addTime;
        private String reason;
        private String cphone;
        private String cpic;
        private String insPic;
        private List<ItemBean> item;

        public String getPid() { return pid; }
        public String getPnum() { return pnum; }
        public String getType() { return type; }
        public String getOid1() { return oid1; }
        public String getOid2() { return oid2; }
        public String getPostatus() { return postatus; }
        public String getPlstatus() { return plstatus; }
        public double getAmount() { return amount; }
        public double getPrepay() { return prepay; }
        public String getNpay() { return npay; }
        public String getEpay() { return epay; }
        public int getYb() { return yb; }
        public long getTraDate() { return traDate; }
        public void setTraDate(long traDate) { this.traDate = traDate; }
        public String getAddTime() { return addTime; }
        public String getReason() { return reason; }
        public String getCphone() { return cphone; }
        public String getCpic() { return cpic; }
        public String getInsPic() { return insPic; }
        public List<ItemBean> getItem() { return item; }

        public static class ItemBean {
            private String insName;
            private String insValue;
            private String ded;
            private double price;

            public String getInsName() { return insName; }
            public String getInsValue() { return insValue; }
            public String getDed() { return ded; }
            public double getPrice() { return price; }
        }
    }
}
