/*
 * Lists the payment methods, each with id, name, msg and a select flag; select alone has a setter,
 * so the chosen method is marked on these same objects.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of pay_methods: id "1" wallet (msg = balance, separator, password flag), "3" Alipay, "4" WeChat.
public class PayMethods {
    private String code;
    private int status;
    private String message;
    private List<DataBean> data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String msg;
        /**
         * select is false until set, so no method counts as chosen at first.
         */
        private boolean select;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getMsg() { return msg; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
    }
}
