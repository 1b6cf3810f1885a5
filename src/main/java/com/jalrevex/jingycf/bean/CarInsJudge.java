/*
 * Getter-only holder of the reply: a DataBean with an auth value and a list of CarInfoBean. Each
 * car's carId, carNum, icon and canBuy are kept as strings, so callers compare text values rather
 * than booleans or numbers.
 */
package com.jalrevex.jingycf.bean;

import java.io.Serializable;
import java.util.List;

// Reply of vip_car_judge_n: the user's car state for insurance and the cars that may be insured.
public class CarInsJudge {
    private String code;
    private int status;
    private String message;
    private DataBean data;

    public String getCode() { return code; }
    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String auth;
        private List<CarInfoBean> carInfo;

        public String getAuth() { return auth; }
        public List<CarInfoBean> getCarInfo() { return carInfo; }

        /**
         * Only CarInfoBean is Serializable here, so a single car can be passed in an Intent or
         * Bundle.
         */
        public static class CarInfoBean implements Serializable {
            private String carId;
            private String carNum;
            private String icon;
            private String canBuy;

            public String getCarId() { return carId; }
            public String getCarNum() { return carNum; }
            public String getIcon() { return icon; }
            public String getCanBuy() { return canBuy; }
        }
    }
}
