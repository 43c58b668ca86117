/*
 * Read-only record of one parking session whose nine fields are all Strings with getters and no
 * setters. Values stay as text, so intime and preamt must be parsed before any arithmetic, for
 * example preamt through MoneyUtil, which reads null or blank as zero.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 停车记录
 */
public class ParkingParkModel implements Serializable {
    private String car_id;
    private String park_code;
    private String region_code;
    private String cartype;
    private String intime;
    private String serialno;
    private String preamt;
    private String tradeorderid;
    private String parkname;

    public String getCar_id() {
        return car_id;
    }

    public String getPark_code() {
        return park_code;
    }

    public String getRegion_code() {
        return region_code;
    }

    public String getCartype() {
        return cartype;
    }

    public String getIntime() {
        return intime;
    }

    public String getSerialno() {
        return serialno;
    }

    public String getPreamt() {
        return preamt;
    }

    public String getTradeorderid() {
        return tradeorderid;
    }

    public String getParkname() {
        return parkname;
    }
}
