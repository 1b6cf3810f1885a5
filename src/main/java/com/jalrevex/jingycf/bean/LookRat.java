/*
 * Carries the rating of a service order as a list of entries, each with two int scores, the
 * written content, the plate, a reply flag with reply text and time, and the picture paths. The
 * reply wrapper and the entries expose getters only.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of vip_evaluate_look: the rating given to a service order (scores out of 100).
public class LookRat {
    private String code;
    private int status;
    private String message;
    private List<DataBean> data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        /**
         * service and major are plain ints on that 0-100 scale, so 80 means 80 out of 100, and an
         * unset score reads 0.
         */
        private int service;
        private int major;
        private String content;
        private String plate;
        private String aTime;
        private String isReply;
        private String reply;
        private String rTime;
        private List<String> pics;

        public int getService() { return service; }
        public int getMajor() { return major; }
        public String getContent() { return content; }
        public String getPlate() { return plate; }
        public String getATime() { return aTime; }
        public String getIsReply() { return isReply; }
        public String getReply() { return reply; }
        public String getRTime() { return rTime; }
        public List<String> getPics() { return pics; }
    }
}
