/*
 * Holds the user's cars, one DataBean per car with its plate, auth state, mileage, insurance
 * summary and authentication details. Only the authInfo part and its images are Serializable and
 * have setters, so that part alone can be edited and passed on as a serialized object, while the
 * car entries and InsInfoBean have getters only. Serializing authInfo also carries its imgs, since
 * ImgsBean is Serializable too, as long as the list object itself is serializable.
 */
package com.jalrevex.jingycf.bean;

import java.io.Serializable;
import java.util.List;

// Reply of vip_car_list: the user's cars (with one cid, the details of that car).
// authInfo travels between the two authentication screens; imgs holds its seven image slots.
public class MultiCar {
    private String code;
    private int status;
    private String message;
    private List<DataBean> data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public List<DataBean> getData() { return data; }

    /**
     * A car entry; its cid and authInfo's cid are separate fields, so setCid on authInfo leaves
     * this one unchanged.
     */
    public static class DataBean {
        private String cid;
        private String carId;
        private String cname;
        private String plate;
        private String icon;
        /**
         * auth and mileage are Strings, so they are compared and shown as text.
         */
        private String auth;
        private String mileage;
        private String nextTime;
        private String remark;
        private InsInfoBean insInfo;
        private AuthInfoBean authInfo;

        public String getCid() { return cid; }
        public String getCarId() { return carId; }
        public String getCname() { return cname; }
        public String getPlate() { return plate; }
        public String getIcon() { return icon; }
        public String getAuth() { return auth; }
        public String getMileage() { return mileage; }
        public String getNextTime() { return nextTime; }
        public String getRemark() { return remark; }
        public InsInfoBean getInsInfo() { return insInfo; }
        public AuthInfoBean getAuthInfo() { return authInfo; }

        /**
         * Insurance summary of the car: insId, a logo path and day as a String, with getters only.
         */
        public static class InsInfoBean {
            private String insId;
            private String logo;
            private String day;

            public String getInsId() { return insId; }
            public String getLogo() { return logo; }
            public String getDay() { return day; }
        }

        /**
         * Editable copy of the authentication data; every field has a setter, so it can be filled
         * in one field at a time.
         */
        public static class AuthInfoBean implements Serializable {
            private String cid;
            private String auth;
            private String engineNum;
            private String vin;
            private String oname;
            private String ophone;
            private String insu;
            private List<ImgsBean> imgs;

            public String getCid() { return cid; }
            public void setCid(String cid) { this.cid = cid; }
            public String getAuth() { return auth; }
            public void setAuth(String auth) { this.auth = auth; }
            public String getEngineNum() { return engineNum; }
            public void setEngineNum(String engineNum) { this.engineNum = engineNum; }
            public String getVin() { return vin; }
            public void setVin(String vin) { this.vin = vin; }
            public String getOname() { return oname; }
            public void setOname(String oname) { this.oname = oname; }
            public String getOphone() { return ophone; }
            public void setOphone(String ophone) { this.ophone = ophone; }
            public String getInsu() { return insu; }
            public void setInsu(String insu) { this.insu = insu; }
            public List<ImgsBean> getImgs() { return imgs; }
            /**
             * setImgs stores the given list itself, so later changes to that list show through
             * getImgs.
             */
            public void setImgs(List<ImgsBean> imgs) { this.imgs = imgs; }

            // One image slot: location 1-7 is the slot kind, img its stored path or "default".
            public static class ImgsBean implements Serializable {
                private String name;
                /**
                 * location is an int and is 0 until set, which lies outside the 1-7 slot range.
                 */
                private int location;
                private String img;
                /**
                 * alreadyUp is false until set, so a new slot counts as not yet uploaded.
                 */
                private boolean alreadyUp;

                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
                public int getLocation() { return location; }
                public void setLocation(int location) { this.location = location; }
                public String getImg() { return img; }
                public void setImg(String img) { this.img = img; }
                public boolean isAlreadyUp() { return alreadyUp; }
                public void setAlreadyUp(boolean alreadyUp) { this.alreadyUp = alreadyUp; }
            }
        }
    }
}
