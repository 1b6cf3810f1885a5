/*
 * Describes one service order in full; unlike the other replies, the wrapper has only code and
 * data, with no status or message. data holds the order's totals and flags and a list of
 * OrdersBean work items, each with its own parts. Only checked on a work item can be changed, so
 * items can be ticked on the same objects that getOrders returns.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of serv_detail: one service order with its work items; item status "1020" marks an added item.
public class ServiceOrderDetail {
    private String code;
    private DataBean data;

    public String getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String onum;
        private String ccid;
        private String cname;
        private String cpic;
        private String plate;
        private String atime;
        private String itime;
        /**
         * The order status is an int, while each work item's status below is a String, so the two
         * are compared in different ways.
         */
        private int status;
        private double money;
        private int deduction;
        private int ub;
        private int ubb;
        private int pwd;
        private int eva;
        private int acount;
        private List<OrdersBean> orders;

        public String getOnum() { return onum; }
        public String getCcid() { return ccid; }
        public String getCname() { return cname; }
        public String getCpic() { return cpic; }
        public String getPlate() { return plate; }
        public String getAtime() { return atime; }
        public String getItime() { return itime; }
        public int getStatus() { return status; }
        public double getMoney() { return money; }
        public int getDeduction() { return deduction; }
        public int getUb() { return ub; }
        public int getUbb() { return ubb; }
        public int getPwd() { return pwd; }
        public int getEva() { return eva; }
        public int getAcount() { return acount; }
        public List<OrdersBean> getOrders() { return orders; }

        public static class OrdersBean {
            private String wid;
            private String sname;
            /**
             * Item status is a String, so the added-item value is matched as the text "1020", not
             * as a number.
             */
            private String status;
            private double smoney;
            /**
             * checked is false until set, so no item starts ticked.
             */
            private boolean checked;
            private List<PartsBean> parts;

            public String getWid() { return wid; }
            public String getSname() { return sname; }
            public String getStatus() { return status; }
            public double getSmoney() { return smoney; }
            public boolean isChecked() { return checked; }
            public void setChecked(boolean checked) { this.checked = checked; }
            public List<PartsBean> getParts() { return parts; }

            public static class PartsBean {
                private String pname;
                private double price;
                /**
                 * quantity is an int and price a double, and nothing here multiplies or sums them,
                 * so a line total such as 2 × 35.5 = 71.0 is worked out by the caller.
                 */
                private int quantity;

                public String getPname() { return pname; }
                public double getPrice() { return price; }
                public int getQuantity() { return quantity; }
            }
        }
    }
}
