/*
 * Three-level tree of the reply, with getters only. Each DataBean is a brand with its letter, name
 * and icon. It holds FlistBean series groups, which hold ClistBean series with a cid and cname.
 * CarSeriesAdapter reads fname and cname from the lower two levels.
 */
package com.jalrevex.jingycf.bean;

import java.io.Serializable;
import java.util.List;

// Reply of car_brand_series: brands (with index letter), their series groups and series.
public class CarBrandSeries {
    private String code;
    private List<DataBean> data;

    public String getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String letter;
        private String name;
        private String icon;
        private List<FlistBean> flist;

        public String getLetter() { return letter; }
        public String getName() { return name; }
        public String getIcon() { return icon; }
        public List<FlistBean> getFlist() { return flist; }

        /**
         * FlistBean and its ClistBean children are Serializable, so a group with its series can be
         * put into an Intent or Bundle; DataBean is not.
         */
        public static class FlistBean implements Serializable {
            private String fname;
            private List<ClistBean> clist;

            public String getFname() { return fname; }
            public List<ClistBean> getClist() { return clist; }

            public static class ClistBean implements Serializable {
                private String cid;
                private String cname;

                public String getCid() { return cid; }
                public String getCname() { return cname; }
            }
        }
    }
}
