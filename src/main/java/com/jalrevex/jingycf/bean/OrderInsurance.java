/*
 * Models a quotation form: data holds the car, region, beneficiary fields and a list of
 * QutItemBean rows, each offering a list of ValueBean options. The form's choices are recorded on
 * the same row objects through the four setters on QutItemBean, so the list returned by getQutItem
 * holds the live state of the form and a later read sees every change. All other fields have
 * getters only.
 */
package com.jalrevex.jingycf.bean;

import java.util.List;

// Reply of ins_quotation_n / ins_re_quo_n: the quotation form of a car. The screen ticks items
// (check, decheck) and picks values (vid, vname) in place.
public class OrderInsurance {
    private String code;
    private int status;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String pid;
        private String type;
        private String oid1;
        private String oid2;
        private String cid;
        private String cname;
        private String carNum;
        private int carLoadNum;
        /**
         * The boolean getter is named isben() to match the field.
         */
        private boolean isben;
        private String benName;
        private String benPhone;
        private String benIdc;
        private String benPo;
        private String benRe;
        /**
         * carRegion is a single region with an id and a title, and is null until set.
         */
        private CarRegionBean carRegion;
        private List<QutItemBean> qutItem;

        public String getPid() { return pid; }
        public String getType() { return type; }
        public String getOid1() { return oid1; }
        public String getOid2() { return oid2; }
        public String getCid() { return cid; }
        public String getCname() { return cname; }
        public String getCarNum() { return carNum; }
        public int getCarLoadNum() { return carLoadNum; }
        public boolean isben() { return isben; }
        public String getBenName() { return benName; }
        public String getBenPhone() { return benPhone; }
        public String getBenIdc() { return benIdc; }
        public String getBenPo() { return benPo; }
        public String getBenRe() { return benRe; }
        public CarRegionBean getCarRegion() { return carRegion; }
        public List<QutItemBean> getQutItem() { return qutItem; }

        public static class CarRegionBean {
            private String region_id;
            private String title;

            public String getRegion_id() { return region_id; }
            public String getTitle() { return title; }
        }

        public static class QutItemBean {
            private String id;
            private String name;
            private int vtype;
            /**
             * check and decheck are ints with setters, while deductible has no setter and keeps
             * its parsed value.
             */
            private int check;
            private int deductible;
            private int decheck;
            /**
             * vid and vname hold the chosen option; setting one does not update the other, so both
             * are set together from the same ValueBean, vid from its value_id and vname from its
             * value.
             */
            private String vid;
            private String vname;
            /**
             * value lists the options of the row and has no setter, so a pick changes vid and
             * vname, not this list.
             */
            private List<ValueBean> value;

            public String getId() { return id; }
            public String getName() { return name; }
            public int getVtype() { return vtype; }
            public int getCheck() { return check; }
            public void setCheck(int check) { this.check = check; }
            public int getDeductible() { return deductible; }
            public int getDecheck() { return decheck; }
            public void setDecheck(int decheck) { this.decheck = decheck; }
            public String getVid() { return vid; }
            public void setVid(String vid) { this.vid = vid; }
            public String getVname() { return vname; }
            public void setVname(String vname) { this.vname = vname; }
            public List<ValueBean> getValue() { return value; }

            public static class ValueBean {
                private String value_id;
                private String value;

                public String getValue_id() { return value_id; }
                public String getValue() { return value; }
            }
        }
    }
}
