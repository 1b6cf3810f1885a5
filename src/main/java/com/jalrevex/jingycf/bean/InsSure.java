/*
 * Models a reply whose payload is nested twice: data is a DataBeanX holding the isok flag and a
 * further data object with the policy details, the buyer fields and the list of covered items. To
 * reach an item a caller goes data, then data again, then item, and any of these links is null if
 * it was never set. Every member is read through getters only.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of ins_confi_info_n: whether the policy can be confirmed, and its details.
public class InsSure {
    private String code;
    private int status;
    private String message;
    private DataBeanX data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        /**
         * The boolean getter is named isIsok because the field itself is named isok.
         */
        private boolean isok;
        private DataBean data;

        public boolean isIsok() { return isok; }
        public DataBean getData() { return data; }

        public static class DataBean {
            private String is_preor;
            private int yb;
            private double amount;
            private double prepay;
            private String ins_pic;
            private String com_name;
            private String b_name;
            private String b_idcard;
            private String b_phone;
            private String city;
            private String car_num;
            private List<ItemBean> item;

            public String getIs_preor() { return is_preor; }
            public int getYb() { return yb; }
            public double getAmount() { return amount; }
            public double getPrepay() { return prepay; }
            public String getIns_pic() { return ins_pic; }
            public String getCom_name() { return com_name; }
            public String getB_name() { return b_name; }
            public String getB_idcard() { return b_idcard; }
            public String getB_phone() { return b_phone; }
            public String getCity() { return city; }
            public String getCar_num() { return car_num; }
            public List<ItemBean> getItem() { return item; }

            public static class ItemBean {
                private String insName;
                private String insValue;
                private String ded;
                /**
                 * price is a String here, unlike the double price of the item bean in
                 * InsuranceOrderDetail, so it has to be parsed before any sum.
                 */
                private String price;

                public String getInsName() { return insName; }
                public String getInsValue() { return insValue; }
                public String getDed() { return ded; }
                public String getPrice() { return price; }
            }
        }
    }
}
