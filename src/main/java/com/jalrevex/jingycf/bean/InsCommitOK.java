/*
 * Carries the reply to a submitted insurance inquiry: the usual code, status and message, and data
 * as a list of items, each with name, value and ded kept as Strings and exposed through getters
 * only.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of ins_info: the items of a submitted insurance inquiry.
public class InsCommitOK {
    private String code;
    private int status;
    private String message;
    private List<DataBean> data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String insName;
        private String insValue;
        private String ded;

        public String getInsName() { return insName; }
        public String getInsValue() { return insValue; }
        public String getDed() { return ded; }
    }
}
