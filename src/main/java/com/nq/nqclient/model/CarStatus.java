/*
 * Mutable holder for one home-screen car card: a status code, the plate, and the parking amount
 * and time as strings. Unlike the neighbouring model classes, it is neither Serializable nor
 * Parcelable.
 */
package com.nq.nqclient.model;

/**
 * 首页车辆卡片：0添加车牌，1已绑定，2停车中
 */
public class CarStatus {
    private int status;
    private String car_id;
    private String park_amt;
    private String park_time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getPark_amt() {
        return park_amt;
    }

    public void setPark_amt(String park_amt) {
        this.park_amt = park_amt;
    }

    public String getPark_time() {
        return park_time;
    }

    public void setPark_time(String park_time) {
        this.park_time = park_time;
    }
}
