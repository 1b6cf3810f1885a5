/*
 * Getter-only holder of one shop. It has two phone numbers, a position as double lng and lat,
 * business state and businessTime, address, series and comn text, evaCount, distance, picture
 * strings and a short list of evaluations. EvasBean adds nothing to Evaluate.DataBean, so each
 * evaluation here has the same getters as one from an evaluation page. Code that takes
 * Evaluate.DataBean accepts it too.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of company_detail: one shop with its photos and latest evaluations.
public class CompanyInfo {
    private String code;
    private int status;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String cname;
        private String sphone;
        private String phone;
        /**
         * lng and lat are doubles here but strings in CompanyFilter.
         */
        private double lng;
        private double lat;
        private int business;
        private String businessTime;
        private String address;
        private String series;
        private String comn;
        private int evaCount;
        private double distance;
        private List<String> pics;
        private List<EvasBean> evas;

        public String getCname() { return cname; }
        public String getSphone() { return sphone; }
        public String getPhone() { return phone; }
        public double getLng() { return lng; }
        public double getLat() { return lat; }
        public int getBusiness() { return business; }
        public String getBusinessTime() { return businessTime; }
        public String getAddress() { return address; }
        public String getSeries() { return series; }
        public String getComn() { return comn; }
        public int getEvaCount() { return evaCount; }
        public double getDistance() { return distance; }
        public List<String> getPics() { return pics; }
        public List<EvasBean> getEvas() { return evas; }

        // The same keys as a page of company_evas.
        public static class EvasBean extends Evaluate.DataBean {
        }
    }
}
