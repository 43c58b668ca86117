/*
 * Read-only Serializable entry record with plate, entry time, amount, duration, trace type, order
 * state and lot name, all strings. Amounts and times need parsing before any calculation or
 * comparison.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 车辆入场记录
 */
public class EntryRecordCarModel implements Serializable {
    private String car_id;
    private String intime;
    private String parkamt;
    private String park_time;
    private String tracetype;
    private String orderstate;
    private String parkname;

    public String getCar_id() {
        return car_id;
    }

    public String getIntime() {
        return intime;
    }

    public String getParkamt() {
        return parkamt;
    }

    public String getPark_time() {
        return park_time;
    }

    public String getTracetype() {
        return tracetype;
    }

    public String getOrderstate() {
        return orderstate;
    }

    public String getParkname() {
        return parkname;
    }
}
