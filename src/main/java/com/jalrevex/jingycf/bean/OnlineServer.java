/*
 * Carries the help data in one reply: data holds two lists, the problem types with id, name and
 * image, and the question entries with title and answer text. The field names type_json and
 * info_josn are kept as they stand, with getters to match, and no member has a setter.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of ins_online_info / ins_online_oper: problem types and common questions with answers.
public class OnlineServer {
    private String code;
    private int status;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<TypeJsonBean> type_json;
        private List<InfoJosnBean> info_josn;

        public List<TypeJsonBean> getType_json() { return type_json; }
        public List<InfoJosnBean> getInfo_josn() { return info_josn; }

        public static class TypeJsonBean {
            private String type_id;
            private String name;
            private String img;

            public String getType_id() { return type_id; }
            public String getName() { return name; }
            public String getImg() { return img; }
        }

        public static class InfoJosnBean {
            private String title;
            /**
             * info is the answer text for the title, as a plain String.
             */
            private String info;

            public String getTitle() { return title; }
            public String getInfo() { return info; }
        }
    }
}
