package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of vip_region_plate: plate prefixes; dif "1" marks the one of the user's province.
public class Province {
    private String code;
    private int status;
    private List<DataBean> data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String cname;
        private String dif;

        public String getCname() { return cname; }
        public String getDif() { return dif; }
    }
}
