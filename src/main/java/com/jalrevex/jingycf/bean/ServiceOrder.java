/*
 * Holds one page of service orders inside the usual reply wrapper; each entry gives oid, cpic and
 * cname, an int status, plate, service type, money as a double and a time String, all read through
 * getters.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of serv_list: one page of the user's service orders.
public class ServiceOrder {
    private String code;
    private int status;
    private String message;
    private List<DataBean> data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String oid;
        private String cpic;
        private String cname;
        private int status;
        private String plate;
        private String servType;
        private double money;
        /**
         * atime is kept as the String sent, with no date parsing.
         */
        private String atime;

        public String getOid() { return oid; }
        public String getCpic() { return cpic; }
        public String getCname() { return cname; }
        public int getStatus() { return status; }
        public String getPlate() { return plate; }
        public String getServType() { return servType; }
        public double getMoney() { return money; }
        public String getAtime() { return atime; }
    }
}
