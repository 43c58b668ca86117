/*
 * Serializable record of a bound car: plate, car type, owning customer id, lock state, parking
 * status and entry time, all strings.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 绑定的车辆
 */
public class CarModel implements Serializable {
    private String car_id;
    private String car_type;
    private String cust_id;
    private String lock_state;
    private String car_parking_status;
    private String intime;

    public String getCar_id() {
        return car_id;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCust_id() {
        return cust_id;
    }

    public String getLock_state() {
        return lock_state;
    }

    public String getCar_parking_status() {
        return car_parking_status;
    }

    /**
     * Only parking status and entry time have setters; the other four fields stay as parsed, so
     * these two can change on an existing object.
     */
    public void setCar_parking_status(String car_parking_status) {
        this.car_parking_status = car_parking_status;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }
}
