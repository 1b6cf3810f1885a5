/*
 * Holds the shop search reply as a status, a code and a list of id-and-name pairs, each exposed
 * through getters only.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of company_search: shops whose name matches the typed key.
public class AutoSearch {
    private String code;
    private int status;
    private List<DataBean> data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
