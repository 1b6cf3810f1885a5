package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of ins_company_n: the insurers that can quote for a car.
public class InsCompany {
    private String code;
    private int status;
    private List<DataBean> data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String cid;
        private String cname;

        public String getCid() { return cid; }
        public String getCname() { return cname; }
    }
}
