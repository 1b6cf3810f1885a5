/*
 * Holds the parsed home-page reply as nested beans: the top level carries code, status and
 * message, and data groups the screen's content, with banners and nearby shops as two lists of
 * small value objects. Every field is private with only a getter, so nothing here changes after
 * the object is built, and each list getter hands back the stored list itself rather than a copy.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of vip_homepage2: unread count, banners, invitation flag and nearby shops.
public class HomePage {
    private String code;
    private int status;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int count;
        /**
         * invCode is an int, so it is 0 until set.
         */
        private int invCode;
        private List<BannerBean> banner;
        private List<CompanysBean> companys;

        public int getCount() { return count; }
        public int getInvCode() { return invCode; }
        public List<BannerBean> getBanner() { return banner; }
        public List<CompanysBean> getCompanys() { return companys; }

        public static class BannerBean {
            private String pic;
            private String url;
            private String pname;

            public String getPic() { return pic; }
            public String getUrl() { return url; }
            public String getPname() { return pname; }
        }

        public static class CompanysBean {
            private String id;
            private String cname;
            /**
             * distance is a double kept as sent; no unit conversion or rounding is applied here.
             */
            private double distance;
            private String phone;
            private String address;
            private String pic;

            public String getId() { return id; }
            public String getCname() { return cname; }
            public double getDistance() { return distance; }
            public String getPhone() { return phone; }
            public String getAddress() { return address; }
            public String getPic() { return pic; }
        }
    }
}
