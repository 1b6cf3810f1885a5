/*
 * Lists the user's messages inside the usual reply wrapper, each entry carrying its own int
 * status, a title, the text in conent, age and time fields, and otype with oid to link a message
 * to an order. Every field is read through getters only.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of vip_msg: the user's messages; status 1 is unread, otype 1 a service order message.
public class Message {
    private String code;
    private int status;
    private List<DataBean> data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        /**
         * This per-message status is separate from the reply-level status above and is 0 until
         * set.
         */
        private int status;
        private String title;
        private String conent;
        private int days;
        private String wd;
        private String addTime;
        private String addTimef;
        private int otype;
        private String oid;

        public String getId() { return id; }
        public int getStatus() { return status; }
        public String getTitle() { return title; }
        public String getConent() { return conent; }
        public int getDays() { return days; }
        public String getWd() { return wd; }
        public String getAddTime() { return addTime; }
        public String getAddTimef() { return addTimef; }
        public int getOtype() { return otype; }
        public String getOid() { return oid; }
    }
}
