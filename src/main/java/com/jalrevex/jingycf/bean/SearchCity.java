/*
 * Carries the list of matching cities, each an id and a title with getters only, inside the usual
 * code, status and message wrapper.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of region_list with a non-empty rname: the matching cities.
public class SearchCity {
    private String code;
    private int status;
    private String message;
    private List<DataBean> data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String region_id;
        private String title;

        public String getRegion_id() { return region_id; }
        public String getTitle() { return title; }
    }
}
