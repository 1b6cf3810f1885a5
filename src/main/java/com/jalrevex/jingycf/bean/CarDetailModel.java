package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of car_model: the models (year and displacement) of one series.
public class CarDetailModel {
    private String code;
    private int status;
    private List<DataBean> data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String model;

        public String getId() { return id; }
        public String getModel() { return model; }
    }
}
