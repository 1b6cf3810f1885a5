/*
 * Getter-only holder of the reply: a list of DataBean shops, each with an id, cname, phone,
 * address, pic and an int business value. distance is a double, but lng and lat are strings here,
 * whereas CompanyInfo holds them as doubles. Code that handles both must therefore convert between
 * the two forms.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of company_filter2: shops near the user, distance in km.
public class CompanyFilter {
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
        private String cname;
        private double distance;
        private String phone;
        private String address;
        private String pic;
        private int business;
        private String lng;
        private String lat;

        public String getId() { return id; }
        public String getCname() { return cname; }
        public double getDistance() { return distance; }
        public String getPhone() { return phone; }
        public String getAddress() { return address; }
        public String getPic() { return pic; }
        public int getBusiness() { return business; }
        public String getLng() { return lng; }
        public String getLat() { return lat; }
    }
}
