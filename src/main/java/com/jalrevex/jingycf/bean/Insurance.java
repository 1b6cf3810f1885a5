/*
 * Describes a car's insurance state in one reply: data.judge tells which of its two parts to read,
 * inPlan as a list of quotes or sucPlan as the single current policy. Nothing here ties judge to
 * which part is filled, so a reader must check the chosen part for null. All fields are private
 * and read through getters only.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of insurance_n: the car's insurance state, its quotes (judge 31) or its current policy (judge 32).
public class Insurance {
    private String code;
    private int status;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * judge is an int, so an unset value is 0, which matches neither 31 nor 32.
         */
        private int judge;
        private int canBuy;
        private String poStatus;
        private String oid;
        private List<InPlanBean> inPlan;
        private SucPlanBean sucPlan;

        public int getJudge() { return judge; }
        public int getCanBuy() { return canBuy; }
        public String getPoStatus() { return poStatus; }
        public String getOid() { return oid; }
        public List<InPlanBean> getInPlan() { return inPlan; }
        public SucPlanBean getSucPlan() { return sucPlan; }

        public static class InPlanBean {
            private String pid;
            private String cname;
            private String cpic;
            private String pstatus;
            /**
             * Prices are doubles, while pstatus and poStatus are Strings, so status checks are
             * text comparisons.
             */
            private double price;
            private int yb;

            public String getPid() { return pid; }
            public String getCname() { return cname; }
            public String getCpic() { return cpic; }
            public String getPstatus() { return pstatus; }
            public double getPrice() { return price; }
            public int getYb() { return yb; }
        }

        public static class SucPlanBean {
            private String pid;
            private String pnum;
            private String cname;
            private String cpic;
            /**
             * time is kept as the String sent, with no date parsing.
             */
            private String time;
            private double price;

            public String getPid() { return pid; }
            public String getPnum() { return pnum; }
            public String getCname() { return cname; }
            public String getCpic() { return cpic; }
            public String getTime() { return time; }
            public double getPrice() { return price; }
        }
    }
}
