/*
 * Getter-only holder of one evaluation page, where each DataBean has headPic, unum, an int compre
 * value, content, plate, aTime, reply and rTime text, and a list of picture strings.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of company_evas: one page of a shop's evaluations.
public class Evaluate {
    private String code;
    private int status;
    private String message;
    private List<DataBean> data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String headPic;
        private int compre;
        private String unum;
        private String content;
        private String plate;
        private String aTime;
        /**
         * isReply is a String, not a boolean, so any test on it compares text.
         */
        private String isReply;
        private String reply;
        private String rTime;
        private List<String> pics;

        public String getHeadPic() { return headPic; }
        public int getCompre() { return compre; }
        public String getUnum() { return unum; }
        public String getContent() { return content; }
        public String getPlate() { return plate; }
        public String getATime() { return aTime; }
        public String getIsReply() { return isReply; }
        public String getReply() { return reply; }
        public String getRTime() { return rTime; }
        public List<String> getPics() { return pics; }
    }
}
